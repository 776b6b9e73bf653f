/*
 * Seven name-keyed int constants, 2132082688 to 2132082698 with gaps; as literal static finals,
 * callers inline them at compile time.
 */
package com.github.shadowsocks.resources;

public abstract class XmlResources {
    public static final int backup_descriptor = 2132082688;
    public static final int default_configs = 2132082689;
    public static final int network_security_config = 2132082691;
    public static final int standalone_badge = 2132082695;
    public static final int standalone_badge_gravity_bottom_end = 2132082696;
    public static final int standalone_badge_gravity_bottom_start = 2132082697;
    public static final int standalone_badge_gravity_top_start = 2132082698;
}
