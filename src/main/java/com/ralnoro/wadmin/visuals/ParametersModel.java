package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.Property;

/**
 * The parameters (prompts) of a table: the Property objects of its Prompts association, each
 * naming a macro variable (PropertyName) and its value (DefaultValue).
 */
public class ParametersModel
{

    /**
     * Null when created with no table; then there is no macro code.
     */
    private DataTable m_table;

    /** Creates the model of no table, which has no parameters. */
    public ParametersModel()
    {
    }

    /** Creates the model of the table's parameters. */
    public ParametersModel(DataTable table)
    {
        m_table = table;
    }

    /**
     * Returns a macro variable declaration, <code>%let name=value;</code>, for each parameter, or
     * null when there is none.
     */
    public StringBuffer getParameterMacroCode()
    {
        if (m_table == null)
        {
            return null;
        }
        StringBuffer code = new StringBuffer();
        AssociationList prompts = m_table.getPrompts();
        for (int i = 0; i < prompts.size(); i++)
        {
            Property prompt = (Property)prompts.get(i);
            // One line a prompt, with the value as stored: PropertyName REGION and DefaultValue
            // EAST give "%let REGION=EAST;\n".
            code.append("%let ").append(prompt.getPropertyName()).append('=').append(prompt.getDefaultValue()).append(";\n");
        }
        // An empty buffer becomes null, so callers test a single case.
        return code.length() > 0 ? code : null;
    }
}
