/* Stand-in for the data-integration models library: the metadata members the models read beyond the typed interfaces. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.metadata.remote.AssociationList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The attributes and associations the models read and write, for metadata types with or without
 * an interface (Job, TransformationStep, ExternalTable). The metadata stand-in answers any getX()/setX(v)
 * by attribute or association X, so this view forwards to the object's own handler.
 */
public interface MdView {

    String getTableName();
    void setTableName( String name );
    String getTransformRole();
    void setTransformRole( String role );
    boolean getIsUserWrittenCode();
    void setIsUserWrittenCode( boolean b );
    boolean getIsCollectingDiagnostics();
    void setIsCollectingDiagnostics( boolean b );
    boolean getIsCheckpoint();
    void setIsCheckpoint( boolean b );
    boolean getIsRunAlways();
    void setIsRunAlways( boolean b );
    AssociationList getColumns();
    AssociationList getSteps();
    AssociationList getClassifierSources();
    AssociationList getClassifierTargets();
    AssociationList getPrompts();
    AssociationList getDeployedComponents();
    AssociationList getUsedByComponents();

    /** The view of a metadata object of the stand-in. */
    static MdView of( Object md ) {
        InvocationHandler h = Proxy.getInvocationHandler( md );
        return (MdView) Proxy.newProxyInstance( MdView.class.getClassLoader(), new Class[] { MdView.class }, ( p, m, a ) -> h.invoke( md, m, a ) );
    }
}
