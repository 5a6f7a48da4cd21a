package com.belbeno.core.ui;

public final class R {
    private R() {
    }
    public static final class dimen {

        private dimen() {}

        public static int border_width_medium = 2131165266;
        public static int border_width_thick = 2131165267;
        public static int border_width_thin = 2131165268;
        public static int button_height_large = 2131165271;
        public static int button_height_medium = 2131165272;
        public static int button_height_small = 2131165273;
        public static int button_padding_horizontal = 2131165274;
        public static int button_padding_vertical = 2131165275;
        public static int card_corner_radius = 2131165276;
        public static int card_elevation = 2131165277;
        public static int elevation_large = 2131165360;
        public static int elevation_medium = 2131165361;
        public static int elevation_small = 2131165362;
        public static int icon_size_large = 2131165373;
        public static int icon_size_medium = 2131165374;
        public static int icon_size_small = 2131165375;
        public static int icon_size_tiny = 2131165376;
        public static int icon_size_xlarge = 2131165377;
        public static int line_height_body = 2131165381;
        public static int line_height_body_medium = 2131165382;
        public static int line_height_body_small = 2131165383;
        public static int line_height_caption = 2131165384;
        public static int line_height_display = 2131165385;
        public static int line_height_display_small = 2131165386;
        public static int line_height_headline = 2131165387;
        public static int line_height_micro = 2131165388;
        public static int line_height_small = 2131165389;
        public static int line_height_subtitle = 2131165390;
        public static int line_height_title = 2131165391;
        public static int line_height_title_large = 2131165392;
        public static int line_height_title_medium = 2131165393;
        public static int line_height_title_small = 2131165394;
        public static int margin_large = 2131165777;
        public static int margin_medium = 2131165778;
        public static int margin_small = 2131165779;
        public static int margin_tiny = 2131165780;
        public static int margin_xlarge = 2131165781;
        public static int padding_large = 2131166031;
        public static int padding_medium = 2131166032;
        public static int padding_small = 2131166033;
        public static int padding_tiny = 2131166034;
        public static int padding_xlarge = 2131166035;
        public static int spacing_0 = 2131166036;
        public static int spacing_12 = 2131166037;
        public static int spacing_16 = 2131166038;
        public static int spacing_20 = 2131166039;
        public static int spacing_24 = 2131166040;
        public static int spacing_32 = 2131166041;
        public static int spacing_4 = 2131166042;
        public static int spacing_40 = 2131166043;
        public static int spacing_48 = 2131166044;
        public static int spacing_56 = 2131166045;
        public static int spacing_64 = 2131166046;
        public static int spacing_8 = 2131166047;
        public static int surface_corner_radius = 2131166059;
        public static int text_size_body = 2131166060;
        public static int text_size_body_large = 2131166061;
        public static int text_size_body_medium = 2131166062;
        public static int text_size_body_small = 2131166063;
        public static int text_size_caption = 2131166064;
        public static int text_size_display = 2131166065;
        public static int text_size_display_small = 2131166066;
        public static int text_size_headline = 2131166067;
        public static int text_size_micro = 2131166068;
        public static int text_size_small = 2131166069;
        public static int text_size_subtitle = 2131166070;
        public static int text_size_tiny = 2131166071;
        public static int text_size_title = 2131166072;
        public static int text_size_title_large = 2131166073;
        public static int text_size_title_medium = 2131166074;
        public static int text_size_title_small = 2131166075;
    }
    public static final class color {

        private color() {}

        public static int accent_blue = 2131099673;
        public static int accent_blue_light = 2131099674;
        public static int accent_teal = 2131099677;
        public static int accent_teal_light = 2131099678;
        public static int background_blue_tint = 2131099682;
        public static int background_cream = 2131099683;
        public static int background_green_tint = 2131099686;
        public static int background_yellow_tint = 2131099689;
        public static int black = 2131099690;
        public static int black_alpha_100 = 2131099691;
        public static int error = 2131099772;
        public static int gray = 2131099777;
        public static int gray_background = 2131099778;
        public static int gray_background_light = 2131099779;
        public static int gray_dark = 2131099780;
        public static int gray_darker = 2131099781;
        public static int gray_darkest = 2131099782;
        public static int gray_light = 2131099783;
        public static int gray_lighter = 2131099784;
        public static int gray_medium = 2131099785;
        public static int gray_medium_dark = 2131099786;
        public static int gray_surface = 2131099787;
        public static int gray_very_light = 2131099788;
        public static int green_background = 2131099789;
        public static int green_background_light = 2131099790;
        public static int green_background_lighter = 2131099791;
        public static int green_surface = 2131099792;
        public static int green_surface_light = 2131099793;
        public static int green_surface_lighter = 2131099794;
        public static int info = 2131099799;
        public static int pink_light = 2131100454;
        public static int pink_lighter = 2131100455;
        public static int primary_green = 2131100458;
        public static int primary_green_dark = 2131100459;
        public static int primary_green_darkest = 2131100460;
        public static int primary_green_light = 2131100461;
        public static int primary_green_lighter = 2131100462;
        public static int purple_accent = 2131100469;
        public static int purple_dark = 2131100470;
        public static int purple_light = 2131100471;
        public static int purple_lighter = 2131100472;
        public static int purple_medium = 2131100473;
        public static int red_light = 2131100474;
        public static int red_primary = 2131100475;
        public static int secondary_orange = 2131100478;
        public static int secondary_orange_light = 2131100479;
        public static int secondary_red = 2131100480;
        public static int success = 2131100485;
        public static int warning = 2131100496;
        public static int white = 2131100497;
        public static int white_alpha_100 = 2131100498;
    }
    public static final class style {

        private style() {}

        public static int TextAppearance_App_Body = 2131952036;
        public static int TextAppearance_App_Body_Large = 2131952037;
        public static int TextAppearance_App_Body_Medium = 2131952038;
        public static int TextAppearance_App_Body_Small = 2131952039;
        public static int TextAppearance_App_Caption = 2131952040;
        public static int TextAppearance_App_Display = 2131952041;
        public static int TextAppearance_App_Display_Small = 2131952042;
        public static int TextAppearance_App_Headline = 2131952043;
        public static int TextAppearance_App_Micro = 2131952044;
        public static int TextAppearance_App_Small = 2131952045;
        public static int TextAppearance_App_Subtitle = 2131952046;
        public static int TextAppearance_App_Title = 2131952047;
        public static int TextAppearance_App_Title_Large = 2131952048;
        public static int TextAppearance_App_Title_Medium = 2131952049;
        public static int TextAppearance_App_Title_Small = 2131952050;
        public static int Widget_App_Button_Primary = 2131952399;
        public static int Widget_App_Button_Secondary = 2131952400;
        public static int Widget_App_Card = 2131952401;
        public static int Widget_App_Card_Surface = 2131952402;
    }
    public static final class drawable {

        private drawable() {}

        public static int logo_brand_green = 2131230976;
    }
    public static final class font {

        private font() {}

        public static int inter = 2131296256;
        public static int inter_medium = 2131296257;
        public static int inter_regular = 2131296258;
        public static int inter_semibold = 2131296259;
        public static int montserrat_alternates = 2131296260;
        public static int montserrat_alternates_semibold = 2131296261;
    }
}
