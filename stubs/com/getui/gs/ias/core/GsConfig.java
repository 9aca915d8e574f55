// Stand-in for Getui's analytics configuration (com.getui.gs.ias.core), served by no registry.
package com.getui.gs.ias.core;

public class GsConfig {
    public static void setInstallChannel(String channel) {
    }
}
