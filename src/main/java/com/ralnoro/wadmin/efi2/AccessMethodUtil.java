package com.ralnoro.wadmin.efi2;

import com.ralnoro.metadata.remote.DeployedComponent;

/**
 * AccessMethodUtil.
 */
public class AccessMethodUtil {
    public String getHadoopConfiguration( DeployedComponent p0, String p1 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }
}
