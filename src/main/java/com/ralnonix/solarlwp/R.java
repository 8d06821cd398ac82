package com.ralnonix.solarlwp;

public final class R {
    public static final class array {
        public static final int settings=0x7f060000;
        public static final int planets=0x7f060001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int blue_globe=0x7f020000;
        public static final int cf_bg=0x7f020001;
        public static final int green_globe=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int satellite=0x7f020004;
        public static final int seekbar_progress=0x7f020005;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0016;
        public static final int colour_dialog_preview=0x7f0b0005;
        public static final int colour_dialog_r_text=0x7f0b0006;
        public static final int colour_dialog_rslider=0x7f0b0007;
        public static final int colour_dialog_g_text=0x7f0b0008;
        public static final int colour_dialog_gslider=0x7f0b0009;
        public static final int colour_dialog_b_text=0x7f0b000a;
        public static final int colour_dialog_bslider=0x7f0b000b;
        public static final int DialogColourOkButton=0x7f0b000c;
        public static final int DialogColourRotateButton=0x7f0b000d;
        public static final int DialogColourCancelButton=0x7f0b000e;
        public static final int launcherLayout=0x7f0b0000;
        public static final int launcherWelcomeText=0x7f0b0001;
        public static final int glLayout=0x7f0b0002;
        public static final int settingsListView=0x7f0b0003;
        public static final int layout_colour=0x7f0b0004;
        public static final int buyButton=0x7f0b000f;
        public static final int DialogSettingBar=0x7f0b0011;
        public static final int DialogSettingText=0x7f0b0012;
        public static final int DialogSettingOkButton=0x7f0b0013;
        public static final int DialogSettingCancelButton=0x7f0b0014;
        public static final int DialogCheckBox=0x7f0b0015;
        public static final int layout_main=0x7f0b0010;
    }
    public static final class layout {
        public static final int activity_preview=0x7f030001;
        public static final int activity_launcher=0x7f030000;
        public static final int colour_dialog=0x7f030002;
        public static final int demo_launcher=0x7f030003;
        public static final int seekbar_dialog=0x7f030004;
        public static final int toggle_dialog=0x7f030005;
    }
    public static final class menu {
        public static final int preview=0x7f0a0000;
    }
    public static final class raw {
        public static final int colmap_mars=0x7f050004;
        public static final int colmap_earth_clouds=0x7f050002;
        public static final int colmap_jupiter=0x7f050003;
        public static final int colmap_stars=0x7f05000f;
        public static final int colmap_stars_face=0x7f050010;
        public static final int colmap_saturn=0x7f05000c;
        public static final int colmap_saturn_rings=0x7f05000d;
        public static final int colmap_earth=0x7f050001;
        public static final int colmap_mercury=0x7f050005;
        public static final int colmap_moon=0x7f050006;
        public static final int colmap_nebula=0x7f050007;
        public static final int colmap_neptune=0x7f050008;
        public static final int colmap_pluto=0x7f050009;
        public static final int colmap_point=0x7f05000a;
        public static final int colmap_rings=0x7f05000b;
        public static final int colmap_crab_nebula=0x7f050000;
        public static final int colmap_sol_sprite=0x7f05000e;
        public static final int colmap_sun2=0x7f050011;
        public static final int colmap_uranus=0x7f050012;
        public static final int colmap_venus=0x7f050013;
        public static final int mesh_planet_2=0x7f050015;
        public static final int mesh_cubemap=0x7f050014;
        public static final int shader_atmosphere_fs=0x7f050016;
        public static final int shader_atmosphere_vs=0x7f050017;
        public static final int shader_bw_fs=0x7f050018;
        public static final int shader_bw_vs=0x7f050019;
        public static final int shader_colourize_fs=0x7f05001a;
        public static final int shader_colourize_vs=0x7f05001b;
        public static final int shader_default_fs=0x7f05001c;
        public static final int shader_default_vs=0x7f05001d;
        public static final int shader_gouraud_fs=0x7f05001e;
        public static final int shader_gouraud_vs=0x7f05001f;
        public static final int shader_line_fs=0x7f050020;
        public static final int shader_line_vs=0x7f050021;
        public static final int shader_planet_fs=0x7f050022;
        public static final int shader_planet_vs=0x7f050023;
        public static final int shader_point_fs=0x7f050024;
        public static final int shader_point_vs=0x7f050025;
        public static final int transparent=0x7f050026;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int demo_world=0x7f080002;
        public static final int menu_settings=0x7f080003;
        public static final int title_activity_launcher=0x7f080004;
        public static final int title_activity_launcher_lite=0x7f080005;
        public static final int preview=0x7f080006;
        public static final int title_activity_preview=0x7f080007;
        public static final int textureSpinnerDesc=0x7f080008;
        public static final int vsSpinnerDesc=0x7f080009;
        public static final int fsSpinnerDesc=0x7f08000a;
        public static final int solarlwp_label=0x7f08000b;
        public static final int cancel=0x7f08000d;
        public static final int ok=0x7f08000c;
        public static final int demo_desc=0x7f08000e;
        public static final int reset_Demo_Timer=0x7f08000f;
        public static final int get_Full_Version=0x7f080010;
        public static final int action_settings=0x7f080011;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
    }
}
