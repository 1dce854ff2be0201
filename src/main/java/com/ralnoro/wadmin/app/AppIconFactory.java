package com.ralnoro.wadmin.app;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Hands out the icons of the application's actions. This build has no artwork, so every action
 * gets the same blank 16x16 placeholder.
 */
public class AppIconFactory
{
    private static final AppIconFactory s_instance = new AppIconFactory();

    /**
     * One transparent icon (TYPE_INT_ARGB pixels start at zero alpha), shared by every action.
     */
    private final Icon m_blank = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    /**
     * Returns the factory of the application.
     */
    public static AppIconFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the icon of the named action (for example "Common:Paste"): the blank placeholder.
     */
    public Icon getIconForAction(String sAction)
    {
        // The action name is not looked at.
        return m_blank;
    }
}
