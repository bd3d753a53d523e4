package com.lorrara.android.cafeteria.environmentconfig;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int mc_environment_alert = 2131034274;

    public static final int mc_environment_edit_hint = 2131034275;

    public static final int mc_environment_white = 2131034276;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_env_notification = 2131165330;

    public static final int ic_env_tag = 2131165331;

    private drawable() {
    }
  }

  public static final class id {
    public static final int edit_environment = 2131296491;

    public static final int edit_environment_all = 2131296492;

    public static final int envList = 2131296501;

    public static final int ll_client = 2131296589;

    public static final int ll_custom = 2131296590;

    public static final int rv_domain_environment = 2131296766;

    public static final int sw_custom = 2131296852;

    public static final int switch_header = 2131296853;

    public static final int switch_product = 2131296854;

    public static final int title = 2131296895;

    public static final int tv_client = 2131296927;

    public static final int tv_confirm = 2131296928;

    public static final int tv_domain = 2131296929;

    public static final int tv_environment = 2131296930;

    public static final int tv_name = 2131296931;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_environment_switcher = 2131492892;

    public static final int layout_domain_environment_item = 2131492953;

    public static final int layout_environment_item = 2131492954;

    private layout() {
    }
  }

  public static final class string {
    public static final int mc_environment_switcher_confirm = 2131820638;

    public static final int mc_environment_switcher_custom_all = 2131820639;

    public static final int mc_environment_switcher_custom_api_prefix_hint = 2131820640;

    public static final int mc_environment_switcher_custom_each = 2131820641;

    public static final int mc_environment_switcher_custom_environment = 2131820642;

    public static final int mc_environment_switcher_custom_fixed_field = 2131820643;

    public static final int mc_environment_switcher_custom_header = 2131820644;

    public static final int mc_environment_switcher_custom_product = 2131820645;

    public static final int mc_environment_switcher_env_config = 2131820646;

    public static final int mc_environment_switcher_tips_fixed_field_null = 2131820647;

    public static final int mc_environment_switcher_title_activity_environment_switcher = 2131820648;

    private string() {
    }
  }
}
