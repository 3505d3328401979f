package com.dalnebex.rximagepicker_extension_zhihu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class attr {
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int album_dropdown_count_color=0x7f04002a;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int album_dropdown_title_color=0x7f04002b;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int album_element_color=0x7f04002c;
    /** <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p> */
    public static int album_emptyView=0x7f04002d;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int album_emptyView_textColor=0x7f04002e;
    /** <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p> */
    public static int album_thumbnail_placeholder=0x7f04002f;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int bottomToolbar_apply_textColor=0x7f04007d;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int bottomToolbar_bg=0x7f04007e;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int bottomToolbar_preview_textColor=0x7f04007f;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int capture_textColor=0x7f04009e;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int item_checkCircle_backgroundColor=0x7f040271;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int item_checkCircle_borderColor=0x7f040272;
    /** <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p> */
    public static int item_placeholder=0x7f040273;
    /** <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p> */
    public static int listPopupWindowStyle=0x7f0402f2;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int page_bg=0x7f0403b2;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int preview_bottomToolbar_apply_textColor=0x7f0403d5;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int preview_bottomToolbar_back_textColor=0x7f0403d6;
    /** <p>Must be a color value, in form of "<code>#&lt;alpha&gt;&lt;rrggbb&gt;</code>",
"<code>#&lt;rrggbb&gt;</code>", "<code>#&lt;argb&gt;</code>", "<code>#&lt;aarrggbb&gt;</code>", or
"<code>@[package:]color/&lt;name&gt;</code>".</p> */
    public static int toolbar=0x7f0404fd;

    private attr() {}
  }
  public static final class color {
    public static int bg=0x7f060023;
    public static int dracula_album_dropdown_count_text=0x7f06008b;
    public static int dracula_album_dropdown_thumbnail_placeholder=0x7f06008c;
    public static int dracula_album_dropdown_title_text=0x7f06008d;
    public static int dracula_album_empty_view=0x7f06008e;
    public static int dracula_album_popup_bg=0x7f06008f;
    public static int dracula_bottom_toolbar_apply=0x7f060090;
    public static int dracula_bottom_toolbar_apply_text=0x7f060091;
    public static int dracula_bottom_toolbar_apply_text_disable=0x7f060092;
    public static int dracula_bottom_toolbar_bg=0x7f060093;
    public static int dracula_bottom_toolbar_preview=0x7f060094;
    public static int dracula_bottom_toolbar_preview_text=0x7f060095;
    public static int dracula_bottom_toolbar_preview_text_disable=0x7f060096;
    public static int dracula_capture=0x7f060097;
    public static int dracula_item_checkCircle_backgroundColor=0x7f060098;
    public static int dracula_item_checkCircle_borderColor=0x7f060099;
    public static int dracula_item_placeholder=0x7f06009a;
    public static int dracula_page_bg=0x7f06009b;
    public static int dracula_preview_bottom_toolbar_apply=0x7f06009c;
    public static int dracula_preview_bottom_toolbar_apply_text=0x7f06009d;
    public static int dracula_preview_bottom_toolbar_apply_text_disable=0x7f06009e;
    public static int dracula_preview_bottom_toolbar_back_text=0x7f06009f;
    public static int dracula_primary=0x7f0600a0;
    public static int dracula_primary_dark=0x7f0600a1;
    public static int zhihu_album_dropdown_count_text=0x7f060308;
    public static int zhihu_album_dropdown_thumbnail_placeholder=0x7f060309;
    public static int zhihu_album_dropdown_title_text=0x7f06030a;
    public static int zhihu_album_empty_view=0x7f06030b;
    public static int zhihu_album_popup_bg=0x7f06030c;
    public static int zhihu_bottom_toolbar_apply=0x7f06030d;
    public static int zhihu_bottom_toolbar_apply_text=0x7f06030e;
    public static int zhihu_bottom_toolbar_apply_text_disable=0x7f06030f;
    public static int zhihu_bottom_toolbar_bg=0x7f060310;
    public static int zhihu_bottom_toolbar_preview=0x7f060311;
    public static int zhihu_bottom_toolbar_preview_text=0x7f060312;
    public static int zhihu_bottom_toolbar_preview_text_disable=0x7f060313;
    public static int zhihu_capture=0x7f060314;
    public static int zhihu_item_checkCircle_backgroundColor=0x7f060315;
    public static int zhihu_item_checkCircle_borderColor=0x7f060316;
    public static int zhihu_item_placeholder=0x7f060317;
    public static int zhihu_page_bg=0x7f060318;
    public static int zhihu_preview_bottom_toolbar_apply=0x7f060319;
    public static int zhihu_preview_bottom_toolbar_apply_text=0x7f06031a;
    public static int zhihu_preview_bottom_toolbar_apply_text_disable=0x7f06031b;
    public static int zhihu_preview_bottom_toolbar_back_text=0x7f06031c;
    public static int zhihu_primary=0x7f06031d;
    public static int zhihu_primary_dark=0x7f06031e;

    private color() {}
  }
  public static final class drawable {
    public static int add_btn=0x7f08007b;
    public static int connect_button_bg=0x7f0800f2;
    public static int connect_button_enable_bg=0x7f0800f3;
    public static int image_title_bg=0x7f080236;

    private drawable() {}
  }
  public static final class id {
    public static int bottom_toolbar=0x7f0a00ca;
    public static int button_apply=0x7f0a00e9;
    public static int button_back=0x7f0a00ea;
    public static int button_preview=0x7f0a00ec;
    public static int container=0x7f0a0151;
    public static int empty_view=0x7f0a01dd;
    public static int empty_view_content=0x7f0a01de;
    public static int fl_container=0x7f0a0241;
    public static int root=0x7f0a0494;
    public static int selected_album=0x7f0a04de;
    public static int toolbar=0x7f0a0575;

    private id() {}
  }
  public static final class layout {
    public static int activity_picker_zhihu=0x7f0d002d;
    public static int fragment_picker_zhihu=0x7f0d0093;

    private layout() {}
  }
  public static final class mipmap {
    public static int image_back=0x7f0f0101;
    public static int image_ext=0x7f0f0103;

    private mipmap() {}
  }
  public static final class style {
    public static int Popup_Dracula=0x7f130179;
    public static int Popup_Zhihu=0x7f13017a;
    public static int Toolbar_Dracula=0x7f130331;
    public static int Toolbar_Zhihu=0x7f130332;
    public static int Zhihu_Dracula=0x7f1304ab;
    public static int Zhihu_Normal=0x7f1304ac;

    private style() {}
  }
}
