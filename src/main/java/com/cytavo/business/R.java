package com.cytavo.business;

public final class R {
	public static final class styleable {
		public static final int[] AsyncImageView = {
			0x7f010002, 0x7f010003, 0x7f010004
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#defaultDrawable}
		 * attribute's value can be found in the {@link #AsyncImageView} array.
		 *
		 * @attr name com.cytavo.business:defaultDrawable
		 */
		public static final int AsyncImageView_defaultDrawable = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#dst}
		 * attribute's value can be found in the {@link #AsyncImageView} array.
		 *
		 * @attr name com.cytavo.business:dst
		 */
		public static final int AsyncImageView_dst = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#urlType}
		 * attribute's value can be found in the {@link #AsyncImageView} array.
		 *
		 * @attr name com.cytavo.business:urlType
		 */
		public static final int AsyncImageView_urlType = 2;
		public static final int[] CircleImageView = {
			0x7f010017, 0x7f010018
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#border_color}
		 * attribute's value can be found in the {@link #CircleImageView} array.
		 *
		 * @attr name com.cytavo.business:border_color
		 */
		public static final int CircleImageView_border_color = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#border_width}
		 * attribute's value can be found in the {@link #CircleImageView} array.
		 *
		 * @attr name com.cytavo.business:border_width
		 */
		public static final int CircleImageView_border_width = 0;
		public static final int[] CirclePageIndicator = {
			0x010100c4, 0x010100d4, 0x7f010093, 0x7f010095, 0x7f010097,
			0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name android:background
		 */
		public static final int CirclePageIndicator_android_background = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name android:orientation
		 */
		public static final int CirclePageIndicator_android_orientation = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#centered}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:centered
		 */
		public static final int CirclePageIndicator_centered = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#fillColor}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:fillColor
		 */
		public static final int CirclePageIndicator_fillColor = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#indicatorPadding}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:indicatorPadding
		 */
		public static final int CirclePageIndicator_indicatorPadding = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#pageColor}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:pageColor
		 */
		public static final int CirclePageIndicator_pageColor = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#radius}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:radius
		 */
		public static final int CirclePageIndicator_radius = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#snap}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:snap
		 */
		public static final int CirclePageIndicator_snap = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#strokeColor}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:strokeColor
		 */
		public static final int CirclePageIndicator_strokeColor = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#strokeWidth}
		 * attribute's value can be found in the {@link #CirclePageIndicator} array.
		 *
		 * @attr name com.cytavo.business:strokeWidth
		 */
		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int[] CommonTabLayout = {
			0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
			0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e,
			0x7f01006f, 0x7f010070, 0x7f010072, 0x7f010073,
			0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
			0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
			0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
			0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
			0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_divider_color}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_divider_color
		 */
		public static final int CommonTabLayout_tl_divider_color = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_divider_padding}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_divider_padding
		 */
		public static final int CommonTabLayout_tl_divider_padding = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_divider_width}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_divider_width
		 */
		public static final int CommonTabLayout_tl_divider_width = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_iconGravity}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_iconGravity
		 */
		public static final int CommonTabLayout_tl_iconGravity = 30;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_iconHeight}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_iconHeight
		 */
		public static final int CommonTabLayout_tl_iconHeight = 28;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_iconMargin}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_iconMargin
		 */
		public static final int CommonTabLayout_tl_iconMargin = 31;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_iconVisible}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_iconVisible
		 */
		public static final int CommonTabLayout_tl_iconVisible = 29;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_iconWidth}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_iconWidth
		 */
		public static final int CommonTabLayout_tl_iconWidth = 27;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_anim_duration}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_anim_duration
		 */
		public static final int CommonTabLayout_tl_indicator_anim_duration = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_anim_enable}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_anim_enable
		 */
		public static final int CommonTabLayout_tl_indicator_anim_enable = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_bounce_enable}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_bounce_enable
		 */
		public static final int CommonTabLayout_tl_indicator_bounce_enable = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_color}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_color
		 */
		public static final int CommonTabLayout_tl_indicator_color = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_corner_radius}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_corner_radius
		 */
		public static final int CommonTabLayout_tl_indicator_corner_radius = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_gravity}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_gravity
		 */
		public static final int CommonTabLayout_tl_indicator_gravity = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_height}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_height
		 */
		public static final int CommonTabLayout_tl_indicator_height = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_bottom}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_bottom
		 */
		public static final int CommonTabLayout_tl_indicator_margin_bottom = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_left}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_left
		 */
		public static final int CommonTabLayout_tl_indicator_margin_left = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_right}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_right
		 */
		public static final int CommonTabLayout_tl_indicator_margin_right = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_top}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_top
		 */
		public static final int CommonTabLayout_tl_indicator_margin_top = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_style}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_style
		 */
		public static final int CommonTabLayout_tl_indicator_style = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_width}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_width
		 */
		public static final int CommonTabLayout_tl_indicator_width = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_padding}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_padding
		 */
		public static final int CommonTabLayout_tl_tab_padding = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_space_equal}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_space_equal
		 */
		public static final int CommonTabLayout_tl_tab_space_equal = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_width}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_width
		 */
		public static final int CommonTabLayout_tl_tab_width = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textAllCaps}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textAllCaps
		 */
		public static final int CommonTabLayout_tl_textAllCaps = 26;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textBold}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textBold
		 */
		public static final int CommonTabLayout_tl_textBold = 25;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textSelectColor}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textSelectColor
		 */
		public static final int CommonTabLayout_tl_textSelectColor = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textUnselectColor}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textUnselectColor
		 */
		public static final int CommonTabLayout_tl_textUnselectColor = 24;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textsize}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textsize
		 */
		public static final int CommonTabLayout_tl_textsize = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_underline_color}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_underline_color
		 */
		public static final int CommonTabLayout_tl_underline_color = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_underline_gravity}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_underline_gravity
		 */
		public static final int CommonTabLayout_tl_underline_gravity = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_underline_height}
		 * attribute's value can be found in the {@link #CommonTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_underline_height
		 */
		public static final int CommonTabLayout_tl_underline_height = 14;
		public static final int[] Divider = {
		0x7f010055
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#list_divider}
		 * attribute's value can be found in the {@link #Divider} array.
		 *
		 * @attr name com.cytavo.business:list_divider
		 */
		public static final int Divider_list_divider = 0;
		public static final int[] DonutProgress = {
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
			0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
			0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
			0x7f010031
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_background_color}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_background_color
		 */
		public static final int DonutProgress_donut_background_color = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_finished_color}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_finished_color
		 */
		public static final int DonutProgress_donut_finished_color = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_finished_stroke_width}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_finished_stroke_width
		 */
		public static final int DonutProgress_donut_finished_stroke_width = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_inner_bottom_text}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_inner_bottom_text
		 */
		public static final int DonutProgress_donut_inner_bottom_text = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_inner_bottom_text_color}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_inner_bottom_text_color
		 */
		public static final int DonutProgress_donut_inner_bottom_text_color = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_inner_bottom_text_size}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_inner_bottom_text_size
		 */
		public static final int DonutProgress_donut_inner_bottom_text_size = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_inner_icon}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_inner_icon
		 */
		public static final int DonutProgress_donut_inner_icon = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_inner_icon_padding}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_inner_icon_padding
		 */
		public static final int DonutProgress_donut_inner_icon_padding = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_max}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_max
		 */
		public static final int DonutProgress_donut_max = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_prefix_text}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_prefix_text
		 */
		public static final int DonutProgress_donut_prefix_text = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_progress}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_progress
		 */
		public static final int DonutProgress_donut_progress = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_suffix_text}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_suffix_text
		 */
		public static final int DonutProgress_donut_suffix_text = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_text}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_text
		 */
		public static final int DonutProgress_donut_text = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_text_color}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_text_color
		 */
		public static final int DonutProgress_donut_text_color = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_text_size}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_text_size
		 */
		public static final int DonutProgress_donut_text_size = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_unfinished_color}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_unfinished_color
		 */
		public static final int DonutProgress_donut_unfinished_color = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#donut_unfinished_stroke_width}
		 * attribute's value can be found in the {@link #DonutProgress} array.
		 *
		 * @attr name com.cytavo.business:donut_unfinished_stroke_width
		 */
		public static final int DonutProgress_donut_unfinished_stroke_width = 5;
		public static final int[] Emojicon = {
		0x7f010056
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#emojiconSize}
		 * attribute's value can be found in the {@link #Emojicon} array.
		 *
		 * @attr name com.cytavo.business:emojiconSize
		 */
		public static final int Emojicon_emojiconSize = 0;
		public static final int[] FlowLayout = {
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
			0x7f010013
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#debugDraw}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.cytavo.business:debugDraw
		 */
		public static final int FlowLayout_debugDraw = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#horizontalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.cytavo.business:horizontalSpacing
		 */
		public static final int FlowLayout_horizontalSpacing = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#maxLine}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.cytavo.business:maxLine
		 */
		public static final int FlowLayout_maxLine = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#orientation}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.cytavo.business:orientation
		 */
		public static final int FlowLayout_orientation = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#verticalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.cytavo.business:verticalSpacing
		 */
		public static final int FlowLayout_verticalSpacing = 2;
		public static final int[] FlowLayout_LayoutParams = {
			0x7f010014, 0x7f010015, 0x7f010016
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#layout_horizontalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.cytavo.business:layout_horizontalSpacing
		 */
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#layout_newLine}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.cytavo.business:layout_newLine
		 */
		public static final int FlowLayout_LayoutParams_layout_newLine = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#layout_verticalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.cytavo.business:layout_verticalSpacing
		 */
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
		public static final int[] GifTextureView = {
			0x7f010057, 0x7f010058
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#gifSource}
		 * attribute's value can be found in a GifTextureView.
		 *
		 * @attr name com.cytavo.business:gifSource
		 */
		public static final int GifTextureView_gifSource = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#isOpaque}
		 * attribute's value can be found in a GifTextureView.
		 *
		 * @attr name com.cytavo.business:isOpaque
		 */
		public static final int GifTextureView_isOpaque = 1;
		public static final int[] GifView = {
		0x7f010059
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#freezesAnimation}
		 * attribute's value can be found in a GifView.
		 *
		 * @attr name com.cytavo.business:freezesAnimation
		 */
		public static final int GifView_freezesAnimation = 0;
		public static final int[] GridLayout = {
			0x010100c4, 0x7f01005a, 0x7f01005b, 0x7f01005c,
			0x7f01005d, 0x7f01005e, 0x7f01005f
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name android:orientation
		 */
		public static final int GridLayout_android_orientation = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#alignmentMode}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name com.cytavo.business:alignmentMode
		 */
		public static final int GridLayout_alignmentMode = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#columnCount}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name com.cytavo.business:columnCount
		 */
		public static final int GridLayout_columnCount = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#columnOrderPreserved}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name com.cytavo.business:columnOrderPreserved
		 */
		public static final int GridLayout_columnOrderPreserved = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#rowCount}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name com.cytavo.business:rowCount
		 */
		public static final int GridLayout_rowCount = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#rowOrderPreserved}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name com.cytavo.business:rowOrderPreserved
		 */
		public static final int GridLayout_rowOrderPreserved = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#useDefaultMargins}
		 * attribute's value can be found in the {@link #GridLayout} array.
		 *
		 * @attr name com.cytavo.business:useDefaultMargins
		 */
		public static final int GridLayout_useDefaultMargins = 4;
		public static final int[] GridLayout_Layout = {
			0x010100b3, 0x0101014c, 0x7f010060, 0x7f010061,
			0x7f010062
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_column}
		 * attribute's value can be found in the {@link #GridLayout_Layout} array.
		 *
		 * @attr name android:layout_column
		 */
		public static final int GridLayout_Layout_android_layout_column = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_gravity}
		 * attribute's value can be found in the {@link #GridLayout_Layout} array.
		 *
		 * @attr name android:layout_gravity
		 */
		public static final int GridLayout_Layout_android_layout_gravity = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#layout_columnSpan}
		 * attribute's value can be found in the {@link #GridLayout_Layout} array.
		 *
		 * @attr name com.cytavo.business:layout_columnSpan
		 */
		public static final int GridLayout_Layout_layout_columnSpan = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#layout_row}
		 * attribute's value can be found in the {@link #GridLayout_Layout} array.
		 *
		 * @attr name com.cytavo.business:layout_row
		 */
		public static final int GridLayout_Layout_layout_row = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#layout_rowSpan}
		 * attribute's value can be found in the {@link #GridLayout_Layout} array.
		 *
		 * @attr name com.cytavo.business:layout_rowSpan
		 */
		public static final int GridLayout_Layout_layout_rowSpan = 3;
		public static final int[] LoadingWidget = {
		0x7f010001
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#message}
		 * attribute's value can be found in the {@link #LoadingWidget} array.
		 *
		 * @attr name com.cytavo.business:message
		 */
		public static final int LoadingWidget_message = 0;
		public static final int[] MsgView = {
			0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e,
			0x7f01008f, 0x7f010090
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mv_backgroundColor}
		 * attribute's value can be found in the {@link #MsgView} array.
		 *
		 * @attr name com.cytavo.business:mv_backgroundColor
		 */
		public static final int MsgView_mv_backgroundColor = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mv_cornerRadius}
		 * attribute's value can be found in the {@link #MsgView} array.
		 *
		 * @attr name com.cytavo.business:mv_cornerRadius
		 */
		public static final int MsgView_mv_cornerRadius = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mv_isRadiusHalfHeight}
		 * attribute's value can be found in the {@link #MsgView} array.
		 *
		 * @attr name com.cytavo.business:mv_isRadiusHalfHeight
		 */
		public static final int MsgView_mv_isRadiusHalfHeight = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mv_isWidthHeightEqual}
		 * attribute's value can be found in the {@link #MsgView} array.
		 *
		 * @attr name com.cytavo.business:mv_isWidthHeightEqual
		 */
		public static final int MsgView_mv_isWidthHeightEqual = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mv_strokeColor}
		 * attribute's value can be found in the {@link #MsgView} array.
		 *
		 * @attr name com.cytavo.business:mv_strokeColor
		 */
		public static final int MsgView_mv_strokeColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mv_strokeWidth}
		 * attribute's value can be found in the {@link #MsgView} array.
		 *
		 * @attr name com.cytavo.business:mv_strokeWidth
		 */
		public static final int MsgView_mv_strokeWidth = 2;
		public static final int[] PullRefreshLayout = {
			0x7f010063, 0x7f010064
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#colors}
		 * attribute's value can be found in the {@link #PullRefreshLayout} array.
		 *
		 * @attr name com.cytavo.business:colors
		 */
		public static final int PullRefreshLayout_colors = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#type}
		 * attribute's value can be found in the {@link #PullRefreshLayout} array.
		 *
		 * @attr name com.cytavo.business:type
		 */
		public static final int PullRefreshLayout_type = 0;
		public static final int[] PullToRefresh = {
			0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
			0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
			0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
			0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
			0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
			0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#adapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:adapterViewBackground
		 */
		public static final int PullToRefresh_adapterViewBackground = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#headerBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:headerBackground
		 */
		public static final int PullToRefresh_headerBackground = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#headerTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:headerTextColor
		 */
		public static final int PullToRefresh_headerTextColor = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#mode}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:mode
		 */
		public static final int PullToRefresh_mode = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrAnimationStyle}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrDrawable}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrDrawableBottom}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrDrawableEnd}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrDrawableHeader}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrDrawableHeader
		 */
		public static final int PullToRefresh_ptrDrawableHeader = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrDrawableStart}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrDrawableTop}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrHeaderBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrHeaderSubTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrHeaderTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrMode}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrMode
		 */
		public static final int PullToRefresh_ptrMode = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrOverScroll}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrShowIndicator}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.cytavo.business:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 15;
		public static final int[] RatingBar = {
			0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
			0x7f01004e
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#clickable}
		 * attribute's value can be found in the {@link #RatingBar} array.
		 *
		 * @attr name com.cytavo.business:clickable
		 */
		public static final int RatingBar_clickable = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#starCount}
		 * attribute's value can be found in the {@link #RatingBar} array.
		 *
		 * @attr name com.cytavo.business:starCount
		 */
		public static final int RatingBar_starCount = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#starEmpty}
		 * attribute's value can be found in the {@link #RatingBar} array.
		 *
		 * @attr name com.cytavo.business:starEmpty
		 */
		public static final int RatingBar_starEmpty = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#starFill}
		 * attribute's value can be found in the {@link #RatingBar} array.
		 *
		 * @attr name com.cytavo.business:starFill
		 */
		public static final int RatingBar_starFill = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#starImageSize}
		 * attribute's value can be found in the {@link #RatingBar} array.
		 *
		 * @attr name com.cytavo.business:starImageSize
		 */
		public static final int RatingBar_starImageSize = 0;
		public static final int[] RoundView = {
			0x7f010091, 0x7f010092
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#roundRadius}
		 * attribute's value can be found in the {@link #RoundView} array.
		 *
		 * @attr name com.cytavo.business:roundRadius
		 */
		public static final int RoundView_roundRadius = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#solidColor}
		 * attribute's value can be found in the {@link #RoundView} array.
		 *
		 * @attr name com.cytavo.business:solidColor
		 */
		public static final int RoundView_solidColor = 0;
		public static final int[] RoundedImageView = {
			0x0101011d, 0x7f010019, 0x7f01001a, 0x7f01001b,
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name android:scaleType
		 */
		public static final int RoundedImageView_android_scaleType = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_border_color}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_border_color
		 */
		public static final int RoundedImageView_riv_border_color = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_border_width}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_border_width
		 */
		public static final int RoundedImageView_riv_border_width = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_corner_radius}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_corner_radius
		 */
		public static final int RoundedImageView_riv_corner_radius = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_mutate_background}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_mutate_background
		 */
		public static final int RoundedImageView_riv_mutate_background = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_oval}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_oval
		 */
		public static final int RoundedImageView_riv_oval = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_tile_mode}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_tile_mode
		 */
		public static final int RoundedImageView_riv_tile_mode = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_tile_mode_x}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_tile_mode_x
		 */
		public static final int RoundedImageView_riv_tile_mode_x = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#riv_tile_mode_y}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.cytavo.business:riv_tile_mode_y
		 */
		public static final int RoundedImageView_riv_tile_mode_y = 8;
		public static final int[] SegmentTabLayout = {
			0x7f010067, 0x7f010068, 0x7f01006a, 0x7f01006b,
			0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f010072,
			0x7f010073, 0x7f010074, 0x7f010078, 0x7f010079,
			0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
			0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
			0x7f010082, 0x7f010088, 0x7f010089, 0x7f01008a
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_bar_color}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_bar_color
		 */
		public static final int SegmentTabLayout_tl_bar_color = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_bar_stroke_color}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_bar_stroke_color
		 */
		public static final int SegmentTabLayout_tl_bar_stroke_color = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_bar_stroke_width}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_bar_stroke_width
		 */
		public static final int SegmentTabLayout_tl_bar_stroke_width = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_divider_color}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_divider_color
		 */
		public static final int SegmentTabLayout_tl_divider_color = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_divider_padding}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_divider_padding
		 */
		public static final int SegmentTabLayout_tl_divider_padding = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_divider_width}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_divider_width
		 */
		public static final int SegmentTabLayout_tl_divider_width = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_anim_duration}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_anim_duration
		 */
		public static final int SegmentTabLayout_tl_indicator_anim_duration = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_anim_enable}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_anim_enable
		 */
		public static final int SegmentTabLayout_tl_indicator_anim_enable = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_bounce_enable}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_bounce_enable
		 */
		public static final int SegmentTabLayout_tl_indicator_bounce_enable = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_color}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_color
		 */
		public static final int SegmentTabLayout_tl_indicator_color = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_corner_radius}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_corner_radius
		 */
		public static final int SegmentTabLayout_tl_indicator_corner_radius = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_height}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_height
		 */
		public static final int SegmentTabLayout_tl_indicator_height = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_bottom}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_bottom
		 */
		public static final int SegmentTabLayout_tl_indicator_margin_bottom = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_left}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_left
		 */
		public static final int SegmentTabLayout_tl_indicator_margin_left = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_right}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_right
		 */
		public static final int SegmentTabLayout_tl_indicator_margin_right = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_top}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_top
		 */
		public static final int SegmentTabLayout_tl_indicator_margin_top = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_padding}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_padding
		 */
		public static final int SegmentTabLayout_tl_tab_padding = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_space_equal}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_space_equal
		 */
		public static final int SegmentTabLayout_tl_tab_space_equal = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_width}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_width
		 */
		public static final int SegmentTabLayout_tl_tab_width = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textAllCaps}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textAllCaps
		 */
		public static final int SegmentTabLayout_tl_textAllCaps = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textBold}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textBold
		 */
		public static final int SegmentTabLayout_tl_textBold = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textSelectColor}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textSelectColor
		 */
		public static final int SegmentTabLayout_tl_textSelectColor = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textUnselectColor}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textUnselectColor
		 */
		public static final int SegmentTabLayout_tl_textUnselectColor = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textsize}
		 * attribute's value can be found in the {@link #SegmentTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textsize
		 */
		public static final int SegmentTabLayout_tl_textsize = 16;
		public static final int[] SlidingTabLayout = {
			0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
			0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
			0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
			0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078,
			0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
			0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
			0x7f010081, 0x7f010082
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_border_width}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_border_width
		 */
		public static final int SlidingTabLayout_tl_indicator_border_width = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_color}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_color
		 */
		public static final int SlidingTabLayout_tl_indicator_color = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_corner_radius}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_corner_radius
		 */
		public static final int SlidingTabLayout_tl_indicator_corner_radius = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_gravity}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_gravity
		 */
		public static final int SlidingTabLayout_tl_indicator_gravity = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_height}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_height
		 */
		public static final int SlidingTabLayout_tl_indicator_height = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_bottom}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_bottom
		 */
		public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_left}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_left
		 */
		public static final int SlidingTabLayout_tl_indicator_margin_left = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_right}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_right
		 */
		public static final int SlidingTabLayout_tl_indicator_margin_right = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_margin_top}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_margin_top
		 */
		public static final int SlidingTabLayout_tl_indicator_margin_top = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_style}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_style
		 */
		public static final int SlidingTabLayout_tl_indicator_style = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_width}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_width
		 */
		public static final int SlidingTabLayout_tl_indicator_width = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_indicator_width_equal_title}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_indicator_width_equal_title
		 */
		public static final int SlidingTabLayout_tl_indicator_width_equal_title = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_padding}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_padding
		 */
		public static final int SlidingTabLayout_tl_tab_padding = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_space_equal}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_space_equal
		 */
		public static final int SlidingTabLayout_tl_tab_space_equal = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_tab_width}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_tab_width
		 */
		public static final int SlidingTabLayout_tl_tab_width = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textAllCaps}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textAllCaps
		 */
		public static final int SlidingTabLayout_tl_textAllCaps = 25;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textBold}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textBold
		 */
		public static final int SlidingTabLayout_tl_textBold = 24;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textSelectColor}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textSelectColor
		 */
		public static final int SlidingTabLayout_tl_textSelectColor = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textUnselectColor}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textUnselectColor
		 */
		public static final int SlidingTabLayout_tl_textUnselectColor = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_textsize}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_textsize
		 */
		public static final int SlidingTabLayout_tl_textsize = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_underline_color}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_underline_color
		 */
		public static final int SlidingTabLayout_tl_underline_color = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_underline_gravity}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_underline_gravity
		 */
		public static final int SlidingTabLayout_tl_underline_gravity = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#tl_underline_height}
		 * attribute's value can be found in the {@link #SlidingTabLayout} array.
		 *
		 * @attr name com.cytavo.business:tl_underline_height
		 */
		public static final int SlidingTabLayout_tl_underline_height = 13;
		public static final int[] SwipeBackLayout = {
			0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
			0x7f010053
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#edge_flag}
		 * attribute's value can be found in the {@link #SwipeBackLayout} array.
		 *
		 * @attr name com.cytavo.business:edge_flag
		 */
		public static final int SwipeBackLayout_edge_flag = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#edge_size}
		 * attribute's value can be found in the {@link #SwipeBackLayout} array.
		 *
		 * @attr name com.cytavo.business:edge_size
		 */
		public static final int SwipeBackLayout_edge_size = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#shadow_bottom}
		 * attribute's value can be found in the {@link #SwipeBackLayout} array.
		 *
		 * @attr name com.cytavo.business:shadow_bottom
		 */
		public static final int SwipeBackLayout_shadow_bottom = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#shadow_left}
		 * attribute's value can be found in the {@link #SwipeBackLayout} array.
		 *
		 * @attr name com.cytavo.business:shadow_left
		 */
		public static final int SwipeBackLayout_shadow_left = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#shadow_right}
		 * attribute's value can be found in the {@link #SwipeBackLayout} array.
		 *
		 * @attr name com.cytavo.business:shadow_right
		 */
		public static final int SwipeBackLayout_shadow_right = 3;
		public static final int[] SwipeFlingAdapterView = {
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#SwipeFlingStyle}
		 * attribute's value can be found in the {@link #SwipeFlingAdapterView} array.
		 *
		 * @attr name com.cytavo.business:SwipeFlingStyle
		 */
		public static final int SwipeFlingAdapterView_SwipeFlingStyle = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#max_visible}
		 * attribute's value can be found in the {@link #SwipeFlingAdapterView} array.
		 *
		 * @attr name com.cytavo.business:max_visible
		 */
		public static final int SwipeFlingAdapterView_max_visible = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#min_adapter_stack}
		 * attribute's value can be found in the {@link #SwipeFlingAdapterView} array.
		 *
		 * @attr name com.cytavo.business:min_adapter_stack
		 */
		public static final int SwipeFlingAdapterView_min_adapter_stack = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#rotation_degrees}
		 * attribute's value can be found in the {@link #SwipeFlingAdapterView} array.
		 *
		 * @attr name com.cytavo.business:rotation_degrees
		 */
		public static final int SwipeFlingAdapterView_rotation_degrees = 1;
		public static final int[] ViewFlow = {
		0x7f010000
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#sidebuffer}
		 * attribute's value can be found in the {@link #ViewFlow} array.
		 *
		 * @attr name com.cytavo.business:sidebuffer
		 */
		public static final int ViewFlow_sidebuffer = 0;
		public static final int[] ViewGroup_MarginLayout = {
			0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_margin}
		 * attribute's value can be found in the {@link #ViewGroup_MarginLayout} array.
		 *
		 * @attr name android:layout_margin
		 */
		public static final int ViewGroup_MarginLayout_android_layout_margin = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_marginBottom}
		 * attribute's value can be found in the {@link #ViewGroup_MarginLayout} array.
		 *
		 * @attr name android:layout_marginBottom
		 */
		public static final int ViewGroup_MarginLayout_android_layout_marginBottom = 4;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_marginLeft}
		 * attribute's value can be found in the {@link #ViewGroup_MarginLayout} array.
		 *
		 * @attr name android:layout_marginLeft
		 */
		public static final int ViewGroup_MarginLayout_android_layout_marginLeft = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_marginRight}
		 * attribute's value can be found in the {@link #ViewGroup_MarginLayout} array.
		 *
		 * @attr name android:layout_marginRight
		 */
		public static final int ViewGroup_MarginLayout_android_layout_marginRight = 3;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_marginTop}
		 * attribute's value can be found in the {@link #ViewGroup_MarginLayout} array.
		 *
		 * @attr name android:layout_marginTop
		 */
		public static final int ViewGroup_MarginLayout_android_layout_marginTop = 2;
		public static final int[] ViewPagerIndicator = {
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a
		};
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#vpiCirclePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator} array.
		 *
		 * @attr name com.cytavo.business:vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#vpiIconPageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator} array.
		 *
		 * @attr name com.cytavo.business:vpiIconPageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#vpiLinePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator} array.
		 *
		 * @attr name com.cytavo.business:vpiLinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#vpiTabPageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator} array.
		 *
		 * @attr name com.cytavo.business:vpiTabPageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#vpiTitlePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator} array.
		 *
		 * @attr name com.cytavo.business:vpiTitlePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.cytavo.business.R.attr#vpiUnderlinePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator} array.
		 *
		 * @attr name com.cytavo.business:vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
	public static final class style {
        public static final int AnimationActivity=2131427381;
        public static final int AnimationPreview1=2131427350;
        public static final int AppBaseTheme=2131427334;
        public static final int AppTheme=2131427335;
        public static final int BtnBack=2131427365;
        public static final int Btn_Position_Import=2131427339;
        public static final int CommonDialog=2131427405;
        public static final int CustomDialogCorner=2131427411;
        public static final int CustomDialogTransparent=2131427412;
        public static final int CustomListAlertDialog=2131427410;
        public static final int CustomProgressBarForChapter=2131427362;
        public static final int CustomProgressBarStyleMiddle=2131427361;
        public static final int CustomProgressBarStyleSmall=2131427363;
        public static final int Dialog_Fullscreen=2131427332;
        public static final int ExperienceEditTheme=2131427432;
        public static final int Fragment_Title=2131427367;
        public static final int ItemDivider=2131427340;
        public static final int ItemLineTheme=2131427352;
        public static final int ItemLineTheme1=2131427354;
        public static final int ItemLineTheme2=2131427353;
        public static final int ItemLineThemeSearch=2131427355;
        public static final int Item_Line_Style_With_Margin=2131427344;
        public static final int Item_Style_Position_Pub_Container=2131427341;
        public static final int Item_Style_Position_Pub_TextView_Content=2131427343;
        public static final int Item_Style_Position_Pub_TextView_Title=2131427342;
        public static final int JobInfoTheme=2131427431;
        public static final int LeftOutRightInActivityAnimation=2131427387;
        public static final int LeftOutRightInActivityAnimationWithNoTransparent=2131427388;
        public static final int MainAcitivyStyle=2131427386;
        public static final int MainActivityStyle=2131427336;
        public static final int MainTabCenter=2131427346;
        public static final int MainTabRadio=2131427345;
        public static final int Notitle_Fullscreen=2131427333;
        public static final int PickerViewDialogTheme=2131427357;
        public static final int PopAnimBottom=2131427447;
        public static final int PopupAnimation=2131427430;
        public static final int PullToRefreshProgressBar=2131427435;
        public static final int PullToRefreshProgressBarWhite=2131427436;
        public static final int PullToRefreshProgressBarWhite40Trans=2131427437;
        public static final int PullToRefreshViewPagerProgressBar=2131427434;
        public static final int RadioButton_Position_Degree=2131427337;
        public static final int RatingBarStarStyle=2131427351;
        public static final int RefuseReasonDialog=2131427413;
        public static final int RegDialogAnimation=2131427379;
        public static final int RightInActivityAnimation=2131427433;
        public static final int ScrollBarVerticalStyle=2131427438;
        public static final int SwipeBackLayout=2131427427;
        public static final int SwipeFling=2131427414;
        public static final int Tag_Position_Skill=2131427338;
        public static final int TextAppearance_TabPageIndicator=2131427400;
        public static final int Textcolor_dialog_btn_enabled=2131427443;
        public static final int Textcolor_dialog_btn_enabled_highlight=2131427444;
        public static final int Textcolor_savebtn_enabled=2131427442;
        public static final int ThemeActivity=2131427382;
        public static final int ThemeActivityWithNoTransparent=2131427384;
        public static final int ThemeActivityWithNoTransparentWithNoAnimation=2131427385;
        public static final int ThemeActivity_AnimActivity=2131427404;
        public static final int ThemeActivity_PageIndcator2=2131427395;
        public static final int ThemeActivity_PageIndcatorDefaults=2131427394;
        public static final int ThemePrivateMessageChat=2131427383;
        public static final int Theme_UMDefault=2131427460;
        public static final int Theme_UMDialog=2131427459;
        public static final int Title=2131427366;
        public static final int TitleRightButton=2131427356;
        public static final int Widget=2131427397;
        public static final int Widget_IconPageIndicator=2131427401;
        public static final int Widget_TabPageIndicator=2131427398;
        public static final int Widget_TabPageIndicator2=2131427399;
        public static final int button_big=2131427375;
        public static final int button_big_red=2131427376;
        public static final int button_normal=2131427393;
        public static final int chat_message_img=2131427450;
        public static final int chat_message_text=2131427446;
        public static final int chat_resend=2131427448;
        public static final int chat_tab_radio=2131427445;
        public static final int chat_user_head=2131427449;
        public static final int corp_employee_analysis_title=2131427423;
        public static final int corp_employee_more=2131427422;
        public static final int corp_employee_progress_container=2131427426;
        public static final int corp_employee_progress_name=2131427425;
        public static final int corp_employee_progress_percent=2131427424;
        public static final int corp_employee_title=2131427421;
        public static final int dialog_change_card=2131427378;
        public static final int dialog_normal=2131427358;
        public static final int dialogphoto=2131427391;
        public static final int input_send_btn=2131427403;
        public static final int input_style=2131427402;
        public static final int lan_DialogWindowAnim=2131427329;
        public static final int line_gouda_item_horizontal=2131427415;
        public static final int line_gouda_item_vertical=2131427416;
        public static final int loginOrRegItem=2131427360;
        public static final int loginOrRegItemTextView=2131427359;
        public static final int main_tab_radio=2131427406;
        public static final int menu_ignore=2131427392;
        public static final int modifyPasswordLabel=2131427348;
        public static final int modifyPasswordText=2131427349;
        public static final int moreInfoItem=2131427368;
        public static final int moreInfoItemIcon=2131427372;
        public static final int moreInfoItemText=2131427371;
        public static final int my_count_text=2131427369;
        public static final int my_unhandle_count_text=2131427370;
        public static final int myinfo_item_count_warn=2131427407;
        public static final int myinfo_item_number_warn=2131427408;
        public static final int myinfo_item_text=2131427409;
        public static final int newInfoItemIcon=2131427373;
        public static final int new_content_title=2131427377;
        public static final int notitleDialog=2131427331;
        public static final int plugin_progressbar=2131427380;
        public static final int pop_animation=2131427417;
        public static final int progress_bar=2131427420;
        public static final int progress_layout=2131427418;
        public static final int progress_title=2131427419;
        public static final int profile_position_name=2131427439;
        public static final int profile_position_name2=2131427440;
        public static final int profile_position_name3=2131427441;
        public static final int radioButton=2131427389;
        public static final int refresh=2131427364;
        public static final int roomRatingBarbig=2131427390;
        public static final int scrshot_dlg_style=2131427328;
        public static final int settingItem=2131427347;
        public static final int slideAnimation=2131427428;
        public static final int slideViewDivider=2131427429;
        public static final int snapshotDialogWindowAnim=2131427330;
        public static final int statusbar=2131427374;
        public static final int tab_radio=2131427396;
        public static final int umeng_socialize_action_bar_item_im=2131427452;
        public static final int umeng_socialize_action_bar_item_tv=2131427453;
        public static final int umeng_socialize_action_bar_itemlayout=2131427451;
        public static final int umeng_socialize_dialog_anim_fade=2131427457;
        public static final int umeng_socialize_dialog_animations=2131427456;
        public static final int umeng_socialize_divider=2131427461;
        public static final int umeng_socialize_edit_padding=2131427463;
        public static final int umeng_socialize_list_item=2131427462;
        public static final int umeng_socialize_popup_dialog=2131427455;
        public static final int umeng_socialize_popup_dialog_anim=2131427454;
        public static final int umeng_socialize_shareboard_animation=2131427458;
        public static final int umeng_xp_dialog_animations=2131427471;
        public static final int umeng_xp_dialog_but=2131427467;
        public static final int umeng_xp_dialog_cancel=2131427469;
        public static final int umeng_xp_dialog_download=2131427468;
        public static final int umeng_xp_dialog_download_window=2131427470;
        public static final int umeng_xp_download_but=2131427465;
        public static final int umeng_xp_grad_but=2131427464;
        public static final int umeng_xp_more_but=2131427466;
	}
	public static final class string {
        public static final int ACTIVATE_PUSH_FEEDBACK=2131362741;
        public static final int ACTIVATE_PUSH_INVITE=2131362738;
        public static final int ACTIVATE_PUSH_MESSAGE=2131362740;
        public static final int ACTIVATE_PUSH_NORMAL=2131362742;
        public static final int ACTIVATE_PUSH_REPLYMESSAGE=2131362737;
        public static final int ACTIVATE_PUSH_SYSTEMMESSAGE=2131362739;
        public static final int ADD_RESUME=2131362735;
        public static final int AD_CLICKED=2131363335;
        public static final int AD_OFF=2131363336;
        public static final int APPLY_JOB=2131362683;
        public static final int CAMPUS_SAVE=2131362698;
        public static final int CHECK_CAMPUS=2131362694;
        public static final int CHECK_COMMENT=2131362701;
        public static final int CHECK_DISCUSSION=2131362703;
        public static final int CHECK_EXPERIENCE=2131362699;
        public static final int CHECK_JOB=2131362681;
        public static final int CHECK_PROJECT=2131362689;
        public static final int CHECK_STRATEGY=2131362705;
        public static final int Campus_all=2131363079;
        public static final int Campus_invite=2131363073;
        public static final int Campus_like=2131363075;
        public static final int Campus_take=2131363074;
        public static final int Candidate_clicked_business=2131363401;
        public static final int Candidate_like_business=2131363408;
        public static final int Card_Create_job_business=2131363407;
        public static final int Card_company=2131363057;
        public static final int Card_cv=2131363053;
        public static final int Card_cvcomplete=2131363055;
        public static final int Card_hr_message=2131363052;
        public static final int Card_like=2131363054;
        public static final int Card_like_message=2131363056;
        public static final int Card_select=2131363051;
        public static final int Chance_campus=2131363151;
        public static final int Chance_job=2131363152;
        public static final int Company_all=2131363082;
        public static final int Company_feed=2131363153;
        public static final int Company_like=2131363081;
        public static final int Dashan_filter_OK_button=2131363137;
        public static final int Dashan_filter_button=2131363136;
        public static final int Dashan_filter_cancel_button=2131363138;
        public static final int Dashan_profile_weave_addfriend=2131363132;
        public static final int Dashan_profile_weave_block=2131363135;
        public static final int Dashan_profile_weave_message=2131363133;
        public static final int Dashan_profile_weave_more=2131363134;
        public static final int Dashan_profile_weave_off=2131363131;
        public static final int Dashan_switch_button_ignore=2131363124;
        public static final int Dashan_switch_button_like=2131363125;
        public static final int Dashan_switch_left_ignore=2131363122;
        public static final int Dashan_switch_meet_together_goon=2131363128;
        public static final int Dashan_switch_meet_together_list=2131363126;
        public static final int Dashan_switch_meet_together_message=2131363127;
        public static final int Dashan_switch_right_like=2131363123;
        public static final int Dashan_switch_weave_profile=2131363129;
        public static final int Dashan_switch_weave_select=2131363130;
        public static final int Edit_clicked_business=2131363402;
        public static final int FILE_READ=2131362734;
        public static final int FOLLOW_REGISTER=2131362679;
        public static final int Home_like_business=2131363406;
        public static final int JOB_APPLY=2131362685;
        public static final int JOB_SAVE=2131362688;
        public static final int Job_deliver_list=2131363045;
        public static final int Job_full=2131363070;
        public static final int Job_intern=2131363072;
        public static final int Job_inv_list=2131363044;
        public static final int Job_like=2131363068;
        public static final int Job_like_list=2131363046;
        public static final int Job_list_jd=2131363059;
        public static final int Job_part=2131363071;
        public static final int Job_send=2131363069;
        public static final int Job_take=2131363067;
        public static final int LIKE_THIRD_RENREN=2131362729;
        public static final int LIKE_THIRD_SINA=2131362730;
        public static final int LIKE_THIRD_TENCENT=2131362731;
        public static final int Meet_classmate=2131363160;
        public static final int Meet_hr=2131363157;
        public static final int Meet_interested=2131363083;
        public static final int Meet_like=2131363084;
        public static final int Meet_major=2131363162;
        public static final int Meet_profession=2131363159;
        public static final int Meet_school=2131363161;
        public static final int Meet_together=2131363060;
        public static final int Meet_worker=2131363158;
        public static final int Native_NetError=2131363139;
        public static final int PROJECT_SAVE=2131362693;
        public static final int Pay_clicked_business=2131363398;
        public static final int Person_like_business=2131363409;
        public static final int Person_success_business=2131363410;
        public static final int READ_FILE=2131362733;
        public static final int RESUME_CHANGE=2131362736;
        public static final int Radar_do=2131363041;
        public static final int Radar_edit=2131363042;
        public static final int Radar_null=2131363043;
        public static final int Release_clicked_business=2131363399;
        public static final int Release_success_business=2131363400;
        public static final int SAVE_CAMPUS=2131362696;
        public static final int SAVE_JOB=2131362686;
        public static final int SAVE_PROJECT=2131362691;
        public static final int SDCard_not_exist=2131362161;
        public static final int SHARE_CAMPUS=2131362719;
        public static final int SHARE_COMMENT=2131362723;
        public static final int SHARE_CORP=2131362715;
        public static final int SHARE_DISCUSSION=2131362725;
        public static final int SHARE_EXPERIENCE=2131362721;
        public static final int SHARE_JOB=2131362713;
        public static final int SHARE_MESSAGE=2131362712;
        public static final int SHARE_PROJECT=2131362717;
        public static final int SHARE_STRATEGY=2131362727;
        public static final int SHARE_THIRD_RENREN=2131362707;
        public static final int SHARE_THIRD_SINA=2131362708;
        public static final int SHARE_THIRD_TENCENT=2131362709;
        public static final int SHARE_THIRD_WECHAT_MESSAGET=2131362710;
        public static final int SHARE_THIRD_WECHAT_QUAN=2131362711;
        public static final int Search_clicked_business=2131363397;
        public static final int Server_ResponseError=2131363140;
        public static final int Server_ResponseErrorNew=2131363141;
        public static final int Slide_Left=2131363325;
        public static final int Switch_button_ignore=2131363048;
        public static final int Switch_button_like=2131363049;
        public static final int Switch_company=2131363047;
        public static final int Switch_filter_OK_button=2131363064;
        public static final int Switch_filter_button=2131363063;
        public static final int Switch_filter_cancel_button=2131363065;
        public static final int Switch_filter_subscribe_button=2131363066;
        public static final int Switch_jd=2131363154;
        public static final int Switch_left_ignore=2131363155;
        public static final int Switch_left_ignore_business=2131363404;
        public static final int Switch_message=2131363050;
        public static final int Switch_profile_business=2131363405;
        public static final int Switch_right_like=2131363156;
        public static final int Switch_right_like_business=2131363403;
        public static final int THIRD_WEIXIN_CLICKED=2131362669;
        public static final int Talk_all=2131363080;
        public static final int Talk_apply=2131363078;
        public static final int Talk_invite=2131363076;
        public static final int Talk_take=2131363077;
        public static final int UMAppUpdate=2131363535;
        public static final int UMBreak_Network=2131363527;
        public static final int UMDialog_InstallAPK=2131363539;
        public static final int UMGprsCondition=2131363533;
        public static final int UMIgnore=2131363537;
        public static final int UMNewVersion=2131363529;
        public static final int UMNotNow=2131363536;
        public static final int UMTargetSize=2131363532;
        public static final int UMToast_IsUpdating=2131363538;
        public static final int UMUpdateCheck=2131363540;
        public static final int UMUpdateContent=2131363530;
        public static final int UMUpdateNow=2131363534;
        public static final int UMUpdateSize=2131363531;
        public static final int UMUpdateTitle=2131363528;
        public static final int USER_APPLY_JOB=2131362684;
        public static final int USER_CHANGE_FILE=2131362732;
        public static final int USER_CHECK_CAMPUS=2131362695;
        public static final int USER_CHECK_COMMENT=2131362702;
        public static final int USER_CHECK_DISCUSSION=2131362704;
        public static final int USER_CHECK_EXPERIENCE=2131362700;
        public static final int USER_CHECK_JOB=2131362682;
        public static final int USER_CHECK_PROJECT=2131362690;
        public static final int USER_CHECK_STRATEGY=2131362706;
        public static final int USER_FOLLOW_REGISTER=2131362680;
        public static final int USER_LOGIN=2131362663;
        public static final int USER_LOGIN_THIRD=2131362664;
        public static final int USER_LOGIN_THIRD_RENREN=2131362665;
        public static final int USER_LOGIN_THIRD_SINA=2131362666;
        public static final int USER_LOGIN_THIRD_TENCENT=2131362667;
        public static final int USER_LOGIN_THIRD_WECHAT=2131362668;
        public static final int USER_REGISTER=2131362670;
        public static final int USER_REGISTER_MAIL=2131362671;
        public static final int USER_REGISTER_PHONE=2131362672;
        public static final int USER_REGISTER_RENREN=2131362674;
        public static final int USER_REGISTER_SINA=2131362675;
        public static final int USER_REGISTER_STUDENT=2131362677;
        public static final int USER_REGISTER_TENCENT=2131362676;
        public static final int USER_REGISTER_THIRD=2131362673;
        public static final int USER_REGISTER_WHITECOLOR=2131362678;
        public static final int USER_SAVE_CAMPUS=2131362697;
        public static final int USER_SAVE_JOB=2131362687;
        public static final int USER_SAVE_PROJECT=2131362692;
        public static final int USER_SETTHIRD=2131362743;
        public static final int USER_SETTHIRD_RENREN=2131362744;
        public static final int USER_SETTHIRD_SINA=2131362745;
        public static final int USER_SETTHIRD_TENCENT=2131362746;
        public static final int USER_SHARE_CAMPUS=2131362720;
        public static final int USER_SHARE_COMMENT=2131362724;
        public static final int USER_SHARE_CORP=2131362716;
        public static final int USER_SHARE_DISCUSSION=2131362726;
        public static final int USER_SHARE_EXPERIENCE=2131362722;
        public static final int USER_SHARE_JOB=2131362714;
        public static final int USER_SHARE_PROJECT=2131362718;
        public static final int USER_SHARE_STRATEGY=2131362728;
        
        
        public static final int about_back=2131362260;
        public static final int about_dayscan=2131362268;
        public static final int about_service=2131362269;
        public static final int about_statement=2131362270;
        public static final int about_telephone=2131362265;
        public static final int about_telephone_front=2131362262;
        public static final int about_version=2131362261;
        public static final int about_web=2131362266;
        public static final int about_web_front=2131362263;
        public static final int about_weibo=2131362267;
        public static final int about_weibo_front=2131362264;
        public static final int accept=2131362841;
        public static final int accept_invite=2131362333;
        public static final int accepted=2131362842;
        public static final int account_empty_warn=2131361832;
        public static final int account_error=2131362173;
        public static final int account_login=2131363306;
        public static final int account_not_exits=2131363317;
        public static final int add=2131362468;
        public static final int add_certificate=2131363222;
        public static final int add_certificate_success=2131362939;
        public static final int add_dlg_cancel=2131362994;
        public static final int add_dlg_selet_gallery=2131362993;
        public static final int add_dlg_set_avatar=2131362995;
        public static final int add_dlg_takephoto=2131362992;
        public static final int add_info_finish=2131362990;
        public static final int add_new_edu_exp=2131363097;
        public static final int add_resume_cers=2131361817;
        public static final int add_resume_myselef=2131361818;
        public static final int add_user_info_gzjl=2131361883;
        public static final int add_user_info_jyjl=2131361879;
        public static final int addcareer_talk=2131362808;
        public static final int addindexcampus=2131362807;
        public static final int addnotice=2131362467;
        public static final int addquanzhi=2131362805;
        public static final int address=2131363226;
        public static final int addshixi=2131362806;
        public static final int agree=2131363243;
        public static final int agree_phone_exchange=2131363244;
        public static final int agree_phone_failed=2131363248;
        public static final int alert_input_empty=2131363007;
        public static final int all=2131361911;
        public static final int all_can_add=2131362194;
        public static final int all_can_add_mark=2131362195;
        public static final int all_can_see=2131362190;
        public static final int all_can_see_mark=2131362191;
        public static final int all_company=2131363271;
        public static final int anyposition=2131362799;
        public static final int app_channel=2131362279;
        public static final int app_name=2131362111;
        public static final int app_serial_number=2131362278;
        public static final int app_update_dialog_cancel_btn=2131362065;
        public static final int app_update_dialog_message=2131362063;
        public static final int app_update_dialog_ok_btn=2131362064;
        public static final int app_update_dialog_title=2131362062;
        public static final int app_version=2131362280;
        public static final int apply_end=2131362314;
        public static final int apply_position=2131362336;
        public static final int apply_succeed=2131363189;
        public static final int apply_success=2131362583;
        public static final int applying=2131362315;
        public static final int area=2131362882;
        public static final int attention_applying=2131362311;
        public static final int attention_career_talk=2131362309;
        public static final int attention_company=2131362938;
        public static final int attention_concern_num=2131362310;
        public static final int attention_interview=2131362313;
        public static final int attention_peo=2131362578;
        public static final int attention_recr=2131362308;
        public static final int attention_writting=2131362312;
        public static final int attion_cancle=0x7f0a0316;
        public static final int attion_success=0x7f0a0315;
        public static final int atton_detail_reply=0x7f0a003c;
        public static final int audio_delete_error=0x7f0a05bc;

        public static final int authcode_hint=0x7f0a001f;
        public static final int authorname=0x7f0a03c6;
        public static final int bailing=0x7f0a0574;
        public static final int baoming=0x7f0a02cf;
        public static final int base_personal_data_title=0x7f0a0199;
        public static final int bind_account_same_error=0x7f0a017b;
        public static final int bind_account_text=0x7f0a013d;
        public static final int bind_and_login=0x7f0a003f;
        public static final int bind_child_title=0x7f0a003e;
        public static final int bind_dialog_makesure_msg=0x7f0a010c;
        public static final int bind_dialog_makesure_title=0x7f0a010d;
        public static final int bind_login_password=0x7f0a0138;
        public static final int bind_phone=0x7f0a000a;
        public static final int bind_phone_msg_one=0x7f0a0013;
        public static final int bind_phone_msg_two=0x7f0a0014;
        public static final int bind_phone_tip=0x7f0a063e;
        public static final int bind_phone_tip2=0x7f0a063f;
        public static final int bind_phone_title=0x7f0a0012;
        public static final int bind_success=0x7f0a02dd;
        public static final int bind_title=0x7f0a0040;
        public static final int black_list=0x7f0a0196;
        public static final int blacklist_empty_warn=0x7f0a04c2;
        public static final int blah=0x7f0a03ec;
        public static final int briefing_applied=0x7f0a05c6;
        public static final int briefing_invite=0x7f0a05c4;
        public static final int briefing_subscribed=0x7f0a05c5;
        public static final int btn_chance_hascondition_hashandled=0x7f0a05db;
        public static final int btn_chance_isfilter_hashandled=0x7f0a05dd;
        public static final int btn_chance_isfilter_nodata=0x7f0a05dc;
        public static final int btn_chance_nocondition_hashandled=0x7f0a05da;
        public static final int btn_chance_nocondition_norecommend=0x7f0a05d9;
        public static final int btn_chance_xiaozhao_hascondition_hashandled=0x7f0a05de;
        public static final int btn_chance_xuanjianghui_hascondition_hashandled=0x7f0a05df;
        public static final int btn_dashan_hashandled=0x7f0a05e2;
        public static final int btn_dashan_isfilter_nodata=0x7f0a05e3;
        public static final int btn_dashan_ishr_noposting=0x7f0a05e1;
        public static final int btn_dashan_noexp_norecommend=0x7f0a05e0;
        public static final int btn_first=0x7f0a01c9;
        public static final int btn_login=0x7f0a0137;
        public static final int btn_login_enter=0x7f0a0548;
        public static final int btn_network_error=0x7f0a05e4;
        public static final int btn_regist=0x7f0a0136;
        public static final int btn_register=0x7f0a0134;
        public static final int btn_second=0x7f0a01ca;
        public static final int btn_single=0x7f0a01c8;
        public static final int btn_third=0x7f0a01cb;
        public static final int bupt=0x7f0a03d7;
        public static final int bupt313=0x7f0a03d8;
        public static final int buxian=0x7f0a0436;
        public static final int buxian_day=0x7f0a0437;
        public static final int buxian_month=0x7f0a0438;
        public static final int campus2013=0x7f0a03d9;
        public static final int campus_detail=0x7f0a02d2;
        public static final int campus_empty_view_job=0x7f0a0304;
        public static final int campus_empty_view_project=0x7f0a0305;
        public static final int campus_empty_view_streaty=0x7f0a0306;
        public static final int campus_empty_view_tip=0x7f0a0303;
        public static final int campus_empty_view_tip1=0x7f0a0307;
        public static final int campus_empty_view_tip2=0x7f0a0308;
        public static final int campus_empty_view_tip3=0x7f0a0309;
        public static final int campus_empty_view_tip4=0x7f0a030a;
        public static final int campus_lastest_news=0x7f0a030b;
        public static final int campus_same_professional_attention_list=0x7f0a0301;
        public static final int campus_same_school_attention_list=0x7f0a02fd;
        public static final int campus_search=0x7f0a0302;
        public static final int campus_suss=0x7f0a0319;
        public static final int cancel=0x7f0a03ea;
        public static final int cancle_coll_failed=0x7f0a030f;
        public static final int candidate_clicked=0x7f0a0640;
        public static final int candidate_i_liked=0x7f0a0656;
        public static final int candidate_manage=0x7f0a0655;
        public static final int candidate_untreated=0x7f0a0657;
        public static final int cant_ignor_apply=0x7f0a034e;
        public static final int cant_pub_apply=0x7f0a034f;
        public static final int career_light=0x7f0a049e;
        public static final int career_tag=0x7f0a049f;
        public static final int career_talk_manage=0x7f0a0660;
        public static final int career_talk_registration_complete=0x7f0a02f4;
        public static final int career_talk_registration_fail=0x7f0a02fc;
        public static final int career_talk_registration_success=0x7f0a02fb;
        public static final int career_talk_registration_tip=0x7f0a02f6;
        public static final int career_talk_registration_tip1=0x7f0a02f7;
        public static final int career_talk_registration_tip2=0x7f0a02f8;
        public static final int career_talk_registration_tip3=0x7f0a02f9;
        public static final int career_talk_registration_tip4=0x7f0a02fa;
        public static final int career_talk_registration_title=0x7f0a02f5;
        public static final int career_talk_today=0x7f0a0151;
        public static final int career_talk_tomorrow=0x7f0a0152;
        public static final int career_time=0x7f0a049d;
        public static final int caremore=0x7f0a03db;
        public static final int ceo_full_no=0x7f0a0326;
        public static final int ceo_full_text=0x7f0a0323;
        public static final int ceo_full_yes=0x7f0a0325;
        public static final int ceo_toupiao=0x7f0a0324;
        public static final int ceopring=0x7f0a0314;
        public static final int ceovote=0x7f0a03c5;
        public static final int certain_number_of=0x7f0a0214;
        public static final int chance_empty=0x7f0a048c;
        public static final int chance_empty_content1=0x7f0a048d;
        public static final int chance_lable=0x7f0a0489;
        public static final int chance_pro=0x7f0a0491;
        public static final int chance_school=0x7f0a048a;
        public static final int chance_title=0x7f0a048b;
        public static final int chance_where=0x7f0a048e;
        public static final int chat_empty=0x7f0a016f;
        public static final int chat_now=0x7f0a04df;
        public static final int chat_other_conversion_text=0x7f0a05b6;
        public static final int chat_other_text=0x7f0a05b5;
        public static final int chat_quickreply_failed=0x7f0a05b4;
        public static final int chat_tips_shield=0x7f0a05b3;
        public static final int chats_clicked=0x7f0a0643;
        public static final int check_aftertime_error=0x7f0a008a;
        public static final int check_aftertime_error_starttime=0x7f0a008c;
        public static final int check_aftertime_error_t=0x7f0a008b;
        public static final int check_all_dis=0x7f0a02f2;
        public static final int check_all_mianj=0x7f0a02f3;
        public static final int check_attention_corp=0x7f0a0498;
        public static final int check_job_web=0x7f0a0345;
        public static final int check_project_time_error=0x7f0a0091;
        public static final int check_project_time_error_t=0x7f0a0090;
        public static final int check_student_aftertime_error=0x7f0a008d;
        public static final int check_time_error=0x7f0a008e;
        public static final int check_work_time_error=0x7f0a008f;
        public static final int check_work_time_error2=0x7f0a0622;
        public static final int checkbox_anonymous_pub=0x7f0a05f8;
        public static final int checkonline=0x7f0a03fe;
        public static final int choise_city=0x7f0a0331;
        public static final int choise_mian=0x7f0a0334;
        public static final int choise_mian_get=0x7f0a0338;
        public static final int choise_mian_miao=0x7f0a0337;
        public static final int choise_mian_miaoshu=0x7f0a0335;
        public static final int choise_mian_position=0x7f0a0336;
        public static final int choise_mian_time=0x7f0a0333;
        public static final int choise_time=0x7f0a0330;
        public static final int city=0x7f0a03d1;
        public static final int city_beijing=0x7f0a02b3;
        public static final int citynotmatch=0x7f0a03e3;
        public static final int close=0x7f0a0079;
        public static final int code_already_send_to=0x7f0a05f6;
        public static final int code_hint=0x7f0a002c;
        public static final int code_send_email_warn=0x7f0a002e;
        public static final int code_send_phone_warn=0x7f0a002d;
        public static final int codenotexist=0x7f0a0126;
        public static final int coll_failed=0x7f0a0310;
        public static final int coll_repeat=0x7f0a0311;
        public static final int coll_succuss=0x7f0a030e;
        public static final int collect_delete_succuss=0x7f0a00a5;
        public static final int collect_job_list=0x7f0a02fe;
        public static final int collect_position=0x7f0a056b;
        public static final int collect_project=0x7f0a056c;
        public static final int collect_strategy_list=0x7f0a02ff;
        public static final int collect_strategy_title=0x7f0a0300;
        public static final int com_facebook_loading=0x7f0a06c6;
        public static final int coming_soon=0x7f0a0662;
        public static final int comment=0x7f0a0594;
        public static final int comment_in_blacklist=0x7f0a05fb;
        public static final int commentnum=0x7f0a03cf;
        public static final int communication_skill=0x7f0a0632;
        public static final int companey_full=0x7f0a0321;
        public static final int companey_full_text=0x7f0a0322;
        public static final int companeyindex=0x7f0a02cd;
        public static final int company_already_attention=0x7f0a0277;
        public static final int company_already_subscribe=0x7f0a028a;
        public static final int company_attention=0x7f0a0276;
        public static final int company_career_talk=0x7f0a01f1;
        public static final int company_city=0x7f0a04b6;
        public static final int company_colect_fail=0x7f0a027c;
        public static final int company_company_profile=0x7f0a0278;
        public static final int company_dianping_list=0x7f0a02b9;
        public static final int company_discussion=0x7f0a01f3;
        public static final int company_discussion_all=0x7f0a015e;
        public static final int company_discussion_compensation=0x7f0a0161;
        public static final int company_discussion_hint=0x7f0a016d;
        public static final int company_discussion_interview_examination_experience=0x7f0a0160;
        public static final int company_discussion_introduce=0x7f0a016e;
        public static final int company_discussion_written_examination_experience=0x7f0a015f;
        public static final int company_discussiontitle=0x7f0a01f4;
        public static final int company_indr=0x7f0a02d3;
        public static final int company_industy=0x7f0a04b8;
        public static final int company_info=0x7f0a01f6;
        public static final int company_instroduce=0x7f0a0217;
        public static final int company_introd=0x7f0a01ee;
        public static final int company_introduce=0x7f0a01ef;
        public static final int company_introduce_appay=0x7f0a01eb;
        public static final int company_introduce_apply=0x7f0a027f;
        public static final int company_introduce_apply_website=0x7f0a0284;
        public static final int company_introduce_concern=0x7f0a0282;
        public static final int company_introduce_concern_fail=0x7f0a027b;
        public static final int company_introduce_concern_success=0x7f0a0279;
        public static final int company_introduce_home=0x7f0a01ec;
        public static final int company_introduce_interview=0x7f0a0281;
        public static final int company_introduce_intro=0x7f0a0285;
        public static final int company_introduce_jj=0x7f0a01f0;
        public static final int company_introduce_new=0x7f0a01ed;
        public static final int company_introduce_no_recr=0x7f0a0287;
        public static final int company_introduce_no_time=0x7f0a027e;
        public static final int company_introduce_null=0x7f0a027d;
        public static final int company_introduce_recr=0x7f0a0286;
        public static final int company_introduce_unconcern=0x7f0a0283;
        public static final int company_introduce_unconcern_success=0x7f0a027a;
        public static final int company_introduce_written=0x7f0a0280;
        public static final int company_item_nodata=0x7f0a0363;
        public static final int company_list=0x7f0a02b8;
        public static final int company_list_jy=0x7f0a02bb;
        public static final int company_manage=0x7f0a065e;
        public static final int company_page_firtpost=0x7f0a046e;
        public static final int company_recr=0x7f0a0288;
        public static final int company_self=0x7f0a0444;
        public static final int company_str=0x7f0a0466;
        public static final int company_strategy=0x7f0a01f5;
        public static final int company_subscribe=0x7f0a0289;
        public static final int company_title=0x7f0a01f2;
        public static final int company_type=0x7f0a04b9;
        public static final int companydtao_list=0x7f0a02b5;
        public static final int companyname=0x7f0a03c7;
        public static final int companyratings=0x7f0a03c4;
        public static final int completed=0x7f0a040f;
        public static final int compusrecruite5=0x7f0a03ee;
        public static final int conerror=0x7f0a0416;
        public static final int confirm_password=0x7f0a000d;
        public static final int confirm_password_hint=0x7f0a0010;
        public static final int contacts=0x7f0a0578;
        public static final int content_hint=0x7f0a02d6;
        public static final int content_min=0x7f0a032b;
        public static final int content_postion=0x7f0a032c;
        public static final int content_postion_city=0x7f0a032f;
        public static final int content_postion_name=0x7f0a032d;
        public static final int content_postion_time=0x7f0a032e;
        public static final int copy=0x7f0a05b9;
        public static final int copy_to_profile=0x7f0a004e;
        public static final int corp_all_score=0x7f0a0292;
        public static final int corp_all_score_text=0x7f0a0293;
        public static final int corp_ceo_score=0x7f0a028c;
        public static final int corp_comment_count_text=0x7f0a0294;
        public static final int corp_cur_employee_other_text=0x7f0a0296;
        public static final int corp_cur_employee_text=0x7f0a0295;
        public static final int corp_email=0x7f0a0637;
        public static final int corp_employee_empty=0x7f0a02a2;
        public static final int corp_ex_employee_analysis_degree=0x7f0a029b;
        public static final int corp_ex_employee_analysis_position=0x7f0a029a;
        public static final int corp_ex_employee_analysis_prev=0x7f0a029c;
        public static final int corp_ex_employee_analysis_text=0x7f0a0299;
        public static final int corp_ex_employee_other_text=0x7f0a0298;
        public static final int corp_ex_employee_text=0x7f0a0297;
        public static final int corp_impression_atmos=0x7f0a028f;
        public static final int corp_impression_career=0x7f0a028d;
        public static final int corp_impression_pressure=0x7f0a0290;
        public static final int corp_impression_prospect=0x7f0a0291;
        public static final int corp_impression_skill=0x7f0a028e;
        public static final int corp_score=0x7f0a028b;
        public static final int corp_score_1=0x7f0a029d;
        public static final int corp_score_2=0x7f0a029e;
        public static final int corp_score_3=0x7f0a029f;
        public static final int corp_score_4=0x7f0a02a0;
        public static final int corp_score_5=0x7f0a02a1;
        public static final int corpdynamic_content_discuss=0x7f0a0525;
        public static final int corpdynamic_content_job=0x7f0a0523;
        public static final int corpdynamic_content_quiz=0x7f0a0526;
        public static final int corpdynamic_content_review=0x7f0a0527;
        public static final int corpdynamic_content_schedule=0x7f0a0524;
        public static final int  count_of_invitation=0x7f0a0629;
        public static final int count_of_share_profile=0x7f0a062b;
        public static final int count_of_share_success=0x7f0a062c;
        public static final int count_of_visitor=0x7f0a062a;
        public static final int creative_ability=0x7f0a0634;
        public static final int current_comment_state_niming=0x7f0a044f;
        public static final int current_comment_state_public=0x7f0a044e;
        public static final int current_identity=0x7f0a0588;
        public static final int current_phone=0x7f0a0008;
        public static final int cytavo_tixing=0x7f0a0412;
        public static final int cytavo_tixing_rc=0x7f0a0413;
        public static final int dajienet=0x7f0a0439;
        public static final int dashan_accost_success_empty_tip=0x7f0a052d;
        public static final int dashan_continue=0x7f0a05a0;
        public static final int dashan_dialog_collect_button=0x7f0a04dc;
        public static final int dashan_dialog_collect_content=0x7f0a04db;
        public static final int dashan_dialog_collect_title=0x7f0a04da;
        public static final int dashan_dialog_ignore_button=0x7f0a04d9;
        public static final int dashan_dialog_ignore_content=0x7f0a04d8;
        public static final int dashan_dialog_ignore_title=0x7f0a04d7;
        public static final int dashan_empty_back=0x7f0a052b;
        public static final int dashan_empty_hint=0x7f0a0529;
        public static final int dashan_filter_empty=0x7f0a052c;
        public static final int dashan_interest_list_empty_tip=0x7f0a0530;
        public static final int dashan_no_data_tip=0x7f0a052f;
        public static final int dashan_no_interested=0x7f0a0531;
        public static final int dashan_now=0x7f0a05a4;
        public static final int dashan_success=0x7f0a0599;
        public static final int dashan_success_alert=0x7f0a059e;
        public static final int dashan_success_alert2=0x7f0a059f;
        public static final int dashan_switch_empty_tip=0x7f0a052e;
        public static final int dashan_title=0x7f0a0528;
        public static final int data_null=0x7f0a0178;
        public static final int date_now=0x7f0a016c;
        public static final int day=0x7f0a0421;
        public static final int day_ago=0x7f0a0167;
        public static final int debug_dev_server=0x7f0a0561;
        public static final int debug_online_server=0x7f0a0565;
        public static final int debug_prev_server=0x7f0a0562;
        public static final int debug_test_server49=0x7f0a0563;
        public static final int debug_test_server51=0x7f0a0564;
        public static final int decontent=0x7f0a02a5;
        public static final int define_add=0x7f0a031f;
        public static final int define_filter=0x7f0a0320;
        public static final int define_item_nodata=0x7f0a0360;
        public static final int define_list=0x7f0a031e;
        public static final int define_myread=0x7f0a035e;
        public static final int define_myread_nodata=0x7f0a035f;
        public static final int define_toast=0x7f0a035d;
        public static final int del_type_id_toast=0x7f0a0050;
        public static final int delete=0x7f0a05ba;
        public static final int delete_fail=0x7f0a035c;
        public static final int delete_invite=0x7f0a021f;
        public static final int delete_private_message=0x7f0a0487;
        public static final int delete_success=0x7f0a035b;
        public static final int deliver=0x7f0a0499;
        public static final int delivered=0x7f0a049a;
        public static final int delivered_tips=0x7f0a04a7;
        public static final int department=0x7f0a044d;
        public static final int detail_error_tip=0x7f0a045d;
        public static final int dialog_card_message=0x7f0a05a5;
        public static final int dialog_choise_city=0x7f0a0332;
        public static final int dialog_code_no_get_msg=0x7f0a003a;
        public static final int dialog_delete_message=0x7f0a05a7;
        public static final int dialog_job_message=0x7f0a05a6;
        public static final int dialog_loading=0x7f0a04a8;
        public static final int dialog_logout_message=0x7f0a01a8;
        public static final int dialog_logout_title=0x7f0a01a5;
        public static final int dianping=0x7f0a0435;
        public static final int dianping_empty_view_tip=0x7f0a0203;
        public static final int dianpingdetail=0x7f0a0359;
        public static final int diqu=0x7f0a057d;
        public static final int dis_back=0x7f0a02d4;
        public static final int dis_content=0x7f0a02d9;
        public static final int dis_content_length=0x7f0a02da;
        public static final int dis_emoji=0x7f0a02db;
        public static final int dis_faile=0x7f0a02de;
        public static final int dis_sub=0x7f0a02d7;
        public static final int dis_success=0x7f0a02dc;
        public static final int dis_title=0x7f0a02d8;
        public static final int discess_hint_my_about=0x7f0a02e3;
        public static final int discess_hint_my_discuss=0x7f0a02e2;
        public static final int disclaimer=0x7f0a01df;
        public static final int discollect=0x7f0a023c;
        public static final int discuss=0x7f0a02ac;
        public static final int discussion_detail_reply=0x7f0a003d;
        public static final int dlg_msg_loading=0x7f0a014a;
        public static final int dlg_msg_logining=0x7f0a014c;
        public static final int dlg_msg_querying=0x7f0a014f;
        public static final int dlg_msg_registering=0x7f0a014b;
        public static final int dlg_msg_registing=0x7f0a014d;
        public static final int dlg_msg_submiting=0x7f0a014e;
        public static final int dlg_tip1=0x7f0a046b;
        public static final int dlg_tip2=0x7f0a046c;
        public static final int download_error=0x7f0a0175;
        public static final int download_fail=0x7f0a0174;
        public static final int download_success=0x7f0a0172;
        public static final int download_success_xc=0x7f0a0173;
        public static final int drawer_close=0x7f0a0141;
        public static final int drawer_open=0x7f0a0140;
        public static final int edit_new_edu_exp=0x7f0a051a;
        public static final int editing=0x7f0a0621;
        public static final int edu_miaoshu=0x7f0a00d0;
        public static final int edu_miaoshu_hint=0x7f0a00d2;
        public static final int edu_miaoshu_hint2=0x7f0a061c;
        public static final int edu_school_hint=0x7f0a00d6;
        public static final int edu_xueyuan=0x7f0a00d5;
        public static final int edu_xueyuan_hint=0x7f0a00d7;
        public static final int email_account_not_exist=0x7f0a05f3;
        public static final int email_error=0x7f0a05f2;
        public static final int email_no_error=0x7f0a002a;
        public static final int email_not_exist_error=0x7f0a002b;
        public static final int emailexist=0x7f0a0124;
        public static final int emailregister=0x7f0a03df;
        public static final int empty_index=0x7f0a03be;
        public static final int empty_notification=0x7f0a03bd;
        public static final int empty_record=0x7f0a03bc;
        public static final int empty_schedule=0x7f0a03bb;
        public static final int entrance_year=0x7f0a0587;
        public static final int event_empty=0x7f0a0170;
        public static final int executive_ability=0x7f0a0630;
        public static final int exit_dialog_cancel_btn=0x7f0a010b;
        public static final int exit_dialog_message=0x7f0a0106;
        public static final int exit_dialog_ok_btn=0x7f0a010a;
        public static final int exit_dialog_title=0x7f0a0105;
        public static final int exit_login_dialog_message=0x7f0a0107;
        public static final int exitxiaozhaoji=0x7f0a03ca;
        public static final int experience=0x7f0a04a5;
        public static final int experience_point=0x7f0a043e;
        public static final int explain=0x7f0a059b;
        public static final int failed_text=0x7f0a05bb;
        public static final int fans=0x7f0a0597;
        public static final int fav_last_five_tip=0x7f0a0046;
        public static final int feedback_commit=0x7f0a01e1;
        public static final int feedback_content_null=0x7f0a01e3;
        public static final int feedback_hint=0x7f0a01e2;
        public static final int feedback_msg_failed=0x7f0a01e5;
        public static final int feedback_msg_success=0x7f0a01e4;
        public static final int findback_password_text=0x7f0a0026;
        public static final int findback_password_warn=0x7f0a0027;
        public static final int forget_password_hint=0x7f0a0020;
        public static final int forget_password_sure_hint_t=0x7f0a0021;
        public static final int forget_password_text=0x7f0a0025;
        public static final int friend_add_request_com=0x7f0a05b2;
        public static final int friend_add_request_to=0x7f0a05b1;
        public static final int gaveup=0x7f0a0465;
        public static final int geihaoping=0x7f0a044a;
        public static final int gender=0x7f0a056f;
        public static final int get_ident_code=0x7f0a04ab;
        public static final int get_user_info_fail=0x7f0a02b2;
        public static final int geting_code=0x7f0a0030;
        public static final int gonglue_empty_view_tip=0x7f0a0202;
        public static final int gouda_add_friend_postScript=0x7f0a051e;
        public static final int gouda_alert_weixin_uninstalled=0x7f0a051d;
        public static final int gouda_btn_text_ingnore=0x7f0a04c4;
        public static final int gouda_btn_text_send=0x7f0a04c5;
        public static final int gouda_chance=0x7f0a0582;
        public static final int gouda_chat_permission_tips=0x7f0a051f;
        public static final int gouda_classmate=0x7f0a0584;
        public static final int gouda_colleague=0x7f0a0585;
        public static final int gouda_dialog_collect_resume_button=0x7f0a04d6;
        public static final int gouda_dialog_collect_resume_content=0x7f0a04d5;
        public static final int gouda_dialog_collect_resume_title=0x7f0a04d4;
        public static final int gouda_dialog_ignore_post_button=0x7f0a04d3;
        public static final int gouda_dialog_ignore_post_content=0x7f0a04d2;
        public static final int gouda_dialog_ignore_post_title=0x7f0a04d1;
        public static final int gouda_dialog_incomplete_resume_button_collect=0x7f0a04cc;
        public static final int gouda_dialog_incomplete_resume_button_complete=0x7f0a04cd;
        public static final int gouda_dialog_incomplete_resume_title=0x7f0a04cb;
        public static final int gouda_dialog_interested_in_each_other_content=0x7f0a04de;
        public static final int gouda_dialog_interested_in_each_other_title=0x7f0a04dd;
        public static final int gouda_dialog_send_resume_button=0x7f0a04d0;
        public static final int gouda_dialog_send_resume_content=0x7f0a04cf;
        public static final int gouda_dialog_send_resume_title=0x7f0a04ce;
        public static final int gouda_education_list_at_the_limit=0x7f0a0520;
        public static final int umeng_xp_back=0x7f0a06dc;
        public static final int umeng_xp_back_to_top=0x7f0a06da;
        public static final int umeng_xp_dowloadOrNot=0x7f0a06e0;
        public static final int umeng_xp_dowload_dialog_cinfo=0x7f0a06df;
        public static final int umeng_xp_dowload_dialog_dinfo=0x7f0a06de;
        public static final int umeng_xp_failed_loading=0x7f0a06e1;
        public static final int umeng_xp_info_banner_deprecated=0x7f0a06e3;
        public static final int umeng_xp_more=0x7f0a06db;
        public static final int umeng_xp_network_break_alert=0x7f0a06d9;
        public static final int umeng_xp_no_browser_tips=0x7f0a06e5;
        public static final int umeng_xp_size=0x7f0a06d5;
        public static final int umeng_xp_tip_download_pre=0x7f0a06e2;
        public static final int umeng_xp_title_info=0x7f0a06dd;
        public static final int umenghaibucuo=0x7f0a0451;
        public static final int umenghenbucuo=0x7f0a0450;
        public static final int unbindfail=0x7f0a0414;
        public static final int unbindok=0x7f0a0415;
        public static final int undelivered=0x7f0a040a;
        public static final int unhandle_request=0x7f0a04bc;
        public static final int unhandled_person=0x7f0a060c;
        public static final int university=0x7f0a03d5;
        public static final int unlimited=0x7f0a0078;
        public static final int unshield_message=0x7f0a04c3;
        public static final int update_dialg_message=0x7f0a0109;
        public static final int update_dialg_title=0x7f0a0108;
        public static final int update_share_dlg_msg=0x7f0a01c7;
        public static final int update_share_dlg_title=0x7f0a01c6;
        public static final int update_user_info_gzjl=0x7f0a005c;
        public static final int update_user_info_jyjl=0x7f0a0058;
        public static final int upload_avatar=0x7f0a058a;
        public static final int use_cytavo_id_to_login_goudazhaopin=0x7f0a0581;
        public static final int user_baseinfo_city=0x7f0a0070;
        public static final int user_companyname=0x7f0a007d;
        public static final int user_hangye=0x7f0a007e;
        public static final int user_info_about_hint=0x7f0a0068;
        public static final int user_info_about_me=0x7f0a0073;
        public static final int user_info_add_education=0x7f0a0069;
        public static final int user_info_add_practice=0x7f0a006b;
        public static final int user_info_add_project=0x7f0a006c;
        public static final int user_info_add_succuss=0x7f0a00a4;
        public static final int user_info_add_work=0x7f0a006a;
        public static final int user_info_avatar_cancel=0x7f0a00ae;
        public static final int user_info_born=0x7f0a0061;
        public static final int user_info_born_title=0x7f0a0060;
        public static final int user_info_change=0x7f0a0053;
        public static final int user_info_change_message=0x7f0a0093;
        public static final int user_info_choice=0x7f0a0051;
        public static final int user_info_choicefor=0x7f0a004f;
        public static final int user_info_city=0x7f0a006f;
        public static final int user_info_delete=0x7f0a0052;
        public static final int user_info_dialog_message=0x7f0a0092;
        public static final int user_info_dialog_title=0x7f0a0076;
        public static final int user_info_drjs=0x7f0a0055;
        public static final int user_info_edit_avatar=0x7f0a00af;
        public static final int user_info_emile=0x7f0a006e;
        public static final int user_info_faile=0x7f0a0074;
        public static final int user_info_from_camera=0x7f0a00ad;
        public static final int user_info_from_gallery=0x7f0a00ac;
        public static final int user_info_fromcity=0x7f0a0063;
        public static final int user_info_get_local_pic_error=0x7f0a00ab;
        public static final int user_info_gm=0x7f0a0056;
        public static final int user_info_gzjl=0x7f0a005a;
        public static final int user_info_gzjy=0x7f0a0072;
        public static final int user_info_hint_borntime=0x7f0a0064;
        public static final int user_info_hint_guimo=0x7f0a0065;
        public static final int user_info_intern_industry=0x7f0a0067;
        public static final int user_info_jyjl=0x7f0a0059;
        public static final int user_info_livecity=0x7f0a0062;
        public static final int user_info_lxfs=0x7f0a0054;
        public static final int user_info_phone=0x7f0a006d;
        public static final int user_info_project_industry=0x7f0a0066;
        public static final int user_info_save_succuss=0x7f0a00a3;
        public static final int user_info_status=0x7f0a0071;
        public static final int user_info_subjectmAvatar_hint=0x7f0a00b0;
        public static final int user_info_sxjl=0x7f0a005d;
        public static final int user_info_update_info_error_toast=0x7f0a01c2;
        public static final int user_info_upload_error_toast=0x7f0a00aa;
        public static final int user_info_xmjy=0x7f0a005e;
        public static final int user_info_zs=0x7f0a005f;
        public static final int user_quzhi=0x7f0a007c;
        public static final int user_slow_introduce=0x7f0a0075;
        public static final int userinfo_avatar=0x7f0a007a;
        public static final int verification_code_login=0x7f0a05eb;
        public static final int verification_code_login_hint=0x7f0a05e9;
        public static final int verify_EndDate_toast=0x7f0a00c2;
        public static final int verify_account_allready_toast=0x7f0a0112;
        public static final int verify_account_sure_toast=0x7f0a011b;
        public static final int verify_and_login=0x7f0a05f7;
        public static final int verify_autocode_toast=0x7f0a00bb;
        public static final int verify_code_faile_toast=0x7f0a011e;
        public static final int verify_code_format=0x7f0a0122;
        public static final int verify_code_format_toast=0x7f0a011d;
        public static final int verify_code_timeover=0x7f0a0120;
        public static final int verify_code_timeover_toast=0x7f0a011f;
        public static final int verify_cropname_toast=0x7f0a00bd;
        public static final int verify_degree_toast=0x7f0a00c3;
        public static final int verify_departmentmame_toast=0x7f0a00bc;
        public static final int verify_email_format_toast=0x7f0a011c;
        public static final int verify_email_tip_one=0x7f0a0116;
        public static final int verify_email_tip_toast=0x7f0a0117;
        public static final int verify_email_toast=0x7f0a0115;
        public static final int verify_email_yahoo_toast=0x7f0a0128;
        public static final int verify_gender_toast=0x7f0a00c4;
        public static final int verify_jobkind_toast=0x7f0a00be;
        public static final int verify_jobname_toast=0x7f0a00c0;
        public static final int verify_majorName_toast=0x7f0a00b7;
        public static final int verify_majorName_toast2=0x7f0a0626;
        public static final int verify_major_toast=0x7f0a00b6;
        public static final int verify_mobile_toast=0x7f0a0127;
        public static final int verify_name_hint=0x7f0a0624;
        public static final int verify_name_illegal=0x7f0a00b4;
        public static final int verify_name_toast=0x7f0a00b1;
        public static final int verify_name_toast_english_true=0x7f0a00b2;
        public static final int verify_name_toast_juese=0x7f0a00b5;
        public static final int verify_name_toast_less_two=0x7f0a00b3;
        public static final int verify_pass_toast=0x7f0a0129;
        public static final int verify_pass_toast_t=0x7f0a0022;
        public static final int verify_phone_emputy_toast=0x7f0a011a;
        public static final int verify_phone_tip_toast=0x7f0a0118;
        public static final int verify_phone_tip_toast_t=0x7f0a0119;
        public static final int verify_positionindustry_toast=0x7f0a00ba;
        public static final int verify_proj_toast=0x7f0a00bf;
        public static final int verify_pwd_nosame_tip_toast=0x7f0a0023;
        public static final int verify_regist_name_error=0x7f0a0121;
        public static final int verify_school_toast=0x7f0a00b9;
        public static final int verify_school_toast2=0x7f0a0625;
        public static final int verify_startDate_toast=0x7f0a00c1;
        public static final int verify_yuanXiName_toast=0x7f0a00b8;
        public static final int viewguide=0x7f0a03d2;
        public static final int wanshan=0x7f0a05b7;
        public static final int wanshan_now=0x7f0a05b8;
        public static final int web_site=0x7f0a0592;
        public static final int website=0x7f0a057c;
        public static final int weburl=0x7f0a0670;
        public static final int weburl2=0x7f0a0671;
        public static final int weburl_dp=0x7f0a0430;
        public static final int weburl_gs=0x7f0a042c;
        public static final int weburl_gs_www=0x7f0a042b;
        public static final int weburl_mj=0x7f0a042f;
        public static final int weburl_xjh=0x7f0a042d;
        public static final int weburl_xm=0x7f0a042e;
        public static final int weburl_zw=0x7f0a0431;
        public static final int week_ago=0x7f0a0166;
        public static final int weibangding=0x7f0a0433;
        public static final int weibo_title=0x7f0a0043;
        public static final int wellcome_a=0x7f0a00fa;
        public static final int wellcome_b=0x7f0a00fb;
        public static final int wellcome_c=0x7f0a00fc;
        public static final int wellcome_d=0x7f0a00fd;
        public static final int wheel=0x7f0a03ed;
        public static final int willpower=0x7f0a062f;
        public static final int work_department_name=0x7f0a004a;
        public static final int work_miaoshu=0x7f0a00d1;
        public static final int work_miaoshu_hint=0x7f0a00d3;
        public static final int work_miaoshu_hint2=0x7f0a061d;
        public static final int work_or_edu_description_toast=0x7f0a0623;
        public static final int work_place=0x7f0a058d;
        public static final int work_to=0x7f0a004c;
        public static final int work_to_job_name=0x7f0a009b;
        public static final int work_to_job_time=0x7f0a00a1;
        public static final int work_work_years=0x7f0a004b;
        public static final int workexperience_hint_companyname=0x7f0a007f;
        public static final int workexperience_hint_hangye=0x7f0a0080;
        public static final int workexperience_hint_jibie=0x7f0a0082;
        public static final int workexperience_hint_jobname=0x7f0a0083;
        public static final int workexperience_hint_leave_job=0x7f0a0087;
        public static final int workexperience_hint_leave_projress=0x7f0a0089;
        public static final int workexperience_hint_takein_job=0x7f0a0086;
        public static final int workexperience_hint_takein_projress=0x7f0a0088;
        public static final int workexperience_hint_type=0x7f0a0081;
        public static final int workexperience_tip_leave_job=0x7f0a0085;
        public static final int workexperience_tip_takein_job=0x7f0a0084;
        public static final int writting=0x7f0a020c;
        public static final int wrongtime=0x7f0a03e7;
        public static final int xiaozhaojili=0x7f0a043a;
        public static final int xlistview_footer_hint_normal=0x7f0a02c1;
        public static final int xlistview_footer_hint_ready=0x7f0a02c2;
        public static final int xlistview_header_hint_loading=0x7f0a02bf;
        public static final int xlistview_header_hint_normal=0x7f0a02bd;
        public static final int xlistview_header_hint_ready=0x7f0a02be;
        public static final int xlistview_header_last_time=0x7f0a02c0;
        public static final int xueli=0x7f0a0447;
        public static final int year=0x7f0a041f;
        public static final int yes=0x7f0a0454;
        public static final int yigongzuo=0x7f0a041e;
        public static final int yiruzhu=0x7f0a057e;
        public static final int yiyu=0x7f0a0417;
        public static final int your_connect=0x7f0a04b7;
        public static final int yuan_month=0x7f0a0459;
        public static final int yuan_month_only=0x7f0a045a;
        public static final int yuexin=0x7f0a0446;
        public static final int zan_list=0x7f0a02ba;
        public static final int zhaopin=0x7f0a043f;
        public static final int zhaopinruogan=0x7f0a0441;
        public static final int zhiwei=0x7f0a0445;
	}
	public static final class raw {
        public static final int ball2=0x7f050000;
        public static final int shake_sound=0x7f050001;
	}
	public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_advantage=0x7f030001;
        public static final int activity_advantage_item=0x7f030002;
        public static final int activity_advantages_evaluate_list=0x7f030003;
        public static final int activity_applyback_detail=0x7f030004;
        public static final int activity_area_item=0x7f030005;
        public static final int activity_attention_corp=0x7f030006;
        public static final int activity_choice_jingli_dialog=0x7f030007;
        public static final int activity_contacts_search = 0x7f030008;
		public static final int activity_dashan = 0x7f030009;
		public static final int activity_dashan_new = 0x7f03000a;

		public static final int activity_excluse_area = 0x7f03000b;
		public static final int activity_guanggao_area = 0x7f03000c;
		public static final int activity_hr_jobs = 0x7f03000d;
		public static final int activity_image_preview = 0x7f03000e;
		public static final int activity_inview = 0x7f03000f;
		public static final int activity_login = 0x7f030010;

		public static final int activity_main = 0x7f030011;
		public static final int activity_modify_password = 0x7f030012;
		public static final int activity_modify_phone = 0x7f030013;
		public static final int activity_new_subscribe = 0x7f030014;
		public static final int activity_notification = 0x7f030015;
		public static final int activity_person_evaluate = 0x7f030016;
		public static final int activity_position_import_list = 0x7f030017;
		public static final int activity_position_main = 0x7f030018;
		public static final int activity_position_template = 0x7f030019;
		public static final int activity_profile_tags_edit = 0x7f03001a;
		public static final int activity_pub_position = 0x7f03001b;
		public static final int activity_pub_position2 = 0x7f03001c;
		public static final int activity_ratingbar_appraise = 0x7f03001d;

		public static final int activity_search_header = 0x7f03001e;
		public static final int activity_search_jobs = 0x7f03001f;

		public static final int activity_setting = 0x7f030020;
		public static final int activity_subscribe_condition = 0x7f030021;
		public static final int activity_subscribed_chances = 0x7f030022;

		public static final int activity_verification_code_login = 0x7f030023;
				
		public static final int add_griditem=0x7f030024;
		public static final int add_notice_tabs=0x7f030025;
		public static final int applyback=0x7f030026;
		public static final int campusdetail=0x7f030027;
		public static final int campusdetail_new_content=0x7f030028;

		public static final int career_list_layout = 0x7f030029;
		public static final int chance_company_head_layout = 0x7f03002a;
		public static final int chance_company_head_layout2 = 0x7f03002b;
		
public static final int chance_company_head_more_layout = 0x7f03002c;
		public static final int chance_interested_in_each_other = 0x7f03002d;
		public static final int chat_listview_item=0x7f03002e;
		public static final int chat_pulldown_loading=0x7f03002f;
		public static final int commentnotificationitem=0x7f030030;
		public static final int company_list_layout=0x7f030031;
		public static final int company_page_index=0x7f030032;
		public static final int company_strategy_item=0x7f030033;
		public static final int companyintroducel=0x7f030034;
		public static final int corp_card=0x7f030035;
		public static final int corp_cards=0x7f030036;
		public static final int corp_comment_item=0x7f030037;
		public static final int corp_divider=0x7f030038;
		public static final int corp_dynamic_comment_item=0x7f030039;
		public static final int corp_dynamic_discussion_item=0x7f03003a;
		public static final int corp_dynamic_interview_exp_item=0x7f03003b;
		public static final int corp_dynamic_position_item=0x7f03003c;
		public static final int corp_dynamic_project_item=0x7f03003d;
		public static final int corp_interview_exp_item=0x7f03003e;
		public static final int corp_talk_item=0x7f03003f;
		public static final int custom_subscribed_activity=0x7f030040;
		public static final int custom_subscribed_layout=0x7f030041;
		public static final int custom_subsribed_item=0x7f030042;
		public static final int customlist_alert_dialog=0x7f030043;
		public static final int customlist_alert_dialog_item=0x7f030044;
		public static final int customlist_alert_dialog_no_title=0x7f030045;
		public static final int customlist_alert_no_title_dialog_item=0x7f030046;
		public static final int dashan_success=0x7f030047;
		public static final int defineitem=0x7f030048;
		public static final int dialog_add_cert=0x7f030049;
		public static final int dialog_add_friends=0x7f03004a;
		public static final int dialog_alert=0x7f03004b;
		public static final int dialog_app_first_coming=0x7f03004c;
		public static final int dialog_custom=0x7f03004d;
		public static final int dialog_custom_height_wrap=0x7f03004e;
		public static final int dialog_dashan=0x7f03004f;
		public static final int dialog_dashan_hint1=0x7f030050;
		public static final int dialog_dashan_hint2=0x7f030051;
		public static final int dialog_dashan_hint3=0x7f030052;
		public static final int dialog_date_picker_view=0x7f030053;
		public static final int dialog_degree_picker_view=0x7f030054;
		public static final int dialog_linking_out=0x7f030055;
		public static final int dialog_picker_view=0x7f030056;
		public static final int dialog_profile_skill_add_tag=0x7f030057;
		public static final int dialog_profile_zan_user_list=0x7f030058;
		public static final int dialog_salary_picker_view=0x7f030059;
		public static final int dianpindetailhead=0x7f03005a;
		public static final int dianping=0x7f03005b;
		public static final int dianpinhead=0x7f03005c;
		public static final int dianpinlistcomments=0x7f03005d;
		public static final int dianpintem=0x7f03005e;
		public static final int discover_feed_item=0x7f03005f;
		public static final int discover_footer=0x7f030060;
		public static final int discover_fragment=0x7f030061;
		public static final int discover_header=0x7f030062;
		public static final int discussback=0x7f030063;
		public static final int disgroup=0x7f030064;
		public static final int disitemhead=0x7f030065;
		public static final int disslistcom=0x7f030066;
		public static final int disslistcomments=0x7f030067;
		public static final int diy_guangchang1=0x7f030068;
		public static final int diy_guangchang2=0x7f030069;
		public static final int diy_guangchang_item1=0x7f03006a;
		public static final int diy_guangchang_item2=0x7f03006b;
		public static final int djb_activity_candidate_fav_ignore = 0x7f03006c;
		public static final int djb_activity_edit_position_addr = 0x7f03006d;
		public static final int djb_activity_edit_position_intro = 0x7f03006e;
		public static final int djb_activity_edit_position_lightspot = 0x7f03006f;
		public static final int djb_activity_position_candidate_list = 0x7f030070;
		public static final int djb_activity_push_alert = 0x7f030071;
		public static final int djb_activity_search_main = 0x7f030072;
		public static final int djb_activity_search_main3 = 0x7f030073;
		public static final int djb_activity_service_terms = 0x7f030074;
		public static final int djb_activity_talent_interested_list = 0x7f030075;
		public static final int djb_activity_webview_talent_info = 0x7f030076;
		public static final int djb_candidate_list_item = 0x7f030077;
		public static final int djb_candidate_switch_item = 0x7f030078;
		public static final int djb_dialog_candidate_first_comming = 0x7f030079;
		public static final int djb_fragment_candidate_search = 0x7f03007a;
		public static final int djb_fragment_position_pub_fulltime = 0x7f03007b;
		public static final int djb_fragment_position_pub_internship = 0x7f03007c;
		public static final int djb_fragment_position_pub_parttime = 0x7f03007d;
		public static final int djb_fragment_tab_talent_search = 0x7f03007e;
		public static final int djb_fragment_talent_search = 0x7f03007f;
		public static final int djb_fragment_title = 0x7f030080;
		public static final int djb_item_corp_name_suggest = 0x7f030081;
		public static final int djb_layout_empty = 0x7f030082;
		public static final int djb_layout_empty_common = 0x7f030083;
		public static final int djb_layout_empty_network_error = 0x7f030084;
		public static final int djb_layout_filter_bar = 0x7f030085;
		public static final int djb_layout_parttime_position_times_dialog = 0x7f030086;
		public static final int djb_layout_position_import_list_header = 0x7f030087;
		public static final int djb_layout_position_info = 0x7f030088;
		public static final int djb_layout_position_template_list_header = 0x7f030089;
		public static final int djb_layout_search_history_show_more = 0x7f03008a;
		public static final int djb_list_item_search_history = 0x7f03008b;
		public static final int djb_list_item_search_suggest = 0x7f03008c;
		public static final int djb_position_detail_released_buttons = 0x7f03008d;
		public static final int djb_position_detail_stopped_buttons = 0x7f03008e;
		public static final int djb_position_empty = 0x7f03008f;
		public static final int djb_position_released = 0x7f030090;
		public static final int djb_position_released_item = 0x7f030091;
		public static final int djb_position_stoped = 0x7f030092;
		public static final int djb_position_stopped_item = 0x7f030093;
		public static final int djb_profile_detail_buttons = 0x7f030094;
		public static final int djb_profile_detail_buttons2 = 0x7f030095;
		public static final int djb_profile_detail_buttons3 = 0x7f030096;
		public static final int djb_radio_button_position_degree = 0x7f030097;
		public static final int djb_search_menu_dialog = 0x7f030098;
		public static final int djb_tagview_position_lightspot = 0x7f030099;
		public static final int djb_talent_list_item = 0x7f03009a;
		public static final int dlg_bind_replace = 0x7f03009b;
		public static final int dlg_common_dialog = 0x7f03009c;
		public static final int dlg_dashan_switch_right_slide = 0x7f03009d;
		public static final int dlg_gouda_chance_right_slide = 0x7f03009e;
		public static final int dlg_loading = 0x7f03009f;
		public static final int dlg_picture_preview = 0x7f0300a0;
		public static final int dlg_portfolio_incomplete = 0x7f0300a1;
		public static final int dlg_position_detail = 0x7f0300a2;
		public static final int dlg_single_layout = 0x7f0300a3;
		public static final int dlg_third_party_authorized_error = 0x7f0300a4;
		public static final int emojicon_grid = 0x7f0300a5;
		public static final int emojicon_item = 0x7f0300a6;
		public static final int emojicons = 0x7f0300a7;
		public static final int emojicons_fragment = 0x7f0300a8;
		public static final int employee_item=0x7f0300a9;
		public static final int empty_company=0x7f0300aa;
		public static final int empty_layout=0x7f0300ab;
		public static final int empty_search=0x7f0300ac;
		public static final int empty_view=0x7f0300ad;
		public static final int empty_view2=0x7f0300ae;
		public static final int footer_profile=0x7f0300af;
		public static final int fragment_candidate=0x7f0300b0;
		public static final int fragment_candidate2=0x7f0300b1;
		public static final int fragment_dashan_interested_in_me=0x7f0300b2;
		public static final int fragment_dashan_success=0x7f0300b3;
		public static final int fragment_image_page = 0x7f0300b4;
		public static final int fragment_invite_position = 0x7f0300b5;
		public static final int fragment_invite_project = 0x7f0300b6;
		public static final int fragment_invite_talk = 0x7f0300b7;
		public static final int fragment_me = 0x7f0300b8;
		public static final int fragment_message = 0x7f0300b9;
		public static final int fragment_position = 0x7f0300ba;
		public static final int fragment_project_detail = 0x7f0300bb;
		public static final int gender_dialog=0x7f0300bc;
		public static final int gif_fragment=0x7f0300bd;
		public static final int gif_grid=0x7f0300be;
		public static final int gif_item=0x7f0300bf;
		public static final int gouda_buttons=0x7f0300c0;
		public static final int gouda_detail_buttons=0x7f0300c1;
		public static final int gouda_detail_buttons_invite=0x7f0300c2;
		public static final int gouda_detail_buttons_invite_gray=0x7f0300c3;
		public static final int gouda_first_comming_dialog=0x7f0300c4;
		public static final int gouda_item2=0x7f0300c5;
		public static final int guanggao_area_item = 0x7f0300c6;
		public static final int head_strategy_detail=0x7f0300c7;
		public static final int include_new_subscribe=0x7f0300c8;
		public static final int include_subscribe_condition = 0x7f0300c9;
		public static final int include_subscribe_condition_jobtype = 0x7f0300ca;
		public static final int include_subscribe_condition_keyword = 0x7f0300cb;
		public static final int index_item_message=0x7f0300cc;
		public static final int indicator_title_tab = 0x7f0300cd;
		public static final int indicator_title_tab_applies = 0x7f0300ce;
		public static final int input_layout=0x7f0300cf;
		public static final int invite_friend_evaluate_empty=0x7f0300d0;
		public static final int invite_position_list_item=0x7f0300d1;
		public static final int invite_project_list_item=0x7f0300d2;
		public static final int invite_talk_list_item=0x7f0300d3;
		public static final int item_advantages_evaluate_list=0x7f0300d4;
		public static final int item_advantages_evaluate_list_gallery=0x7f0300d5;

		public static final int item_appraise_layout = 0x7f0300d6;
		public static final int item_attention_company = 0x7f0300d7;
		public static final int item_auto_text = 0x7f0300d8;
		public static final int item_certificate = 0x7f0300d9;
		public static final int item_chance_filter_history = 0x7f0300da;
        public static final int item_chat_addition_right = 0x7f0300db;
        public static final int item_chat_apply_back1_left = 0x7f0300dc;
        public static final int item_chat_apply_back2_left = 0x7f0300dd;
        public static final int item_chat_apply_back3_left = 0x7f0300de;
        public static final int item_chat_friend_left = 0x7f0300df;
        public static final int item_chat_friend_right = 0x7f0300e0;
        public static final int item_chat_gif_left = 0x7f0300e1;
        public static final int item_chat_gif_right = 0x7f0300e2;
        public static final int item_chat_image_left = 0x7f0300e3;
        public static final int item_chat_image_right = 0x7f0300e4;
        public static final int item_chat_link_center = 0x7f0300e5;
        public static final int item_chat_link_left = 0x7f0300e6;
        public static final int item_chat_link_right = 0x7f0300e7;
        public static final int item_chat_other = 0x7f0300e8;
        public static final int item_chat_phone_exchange_left = 0x7f0300e9;
        public static final int item_chat_phone_exchange_right = 0x7f0300ea;
        public static final int item_chat_phone_text = 0x7f0300eb;
        public static final int item_chat_secretary_center = 0x7f0300ec;
        public static final int item_chat_show_time = 0x7f0300ed;
        public static final int item_chat_sound_left = 0x7f0300ee;
        public static final int item_chat_sound_right = 0x7f0300ef;
        public static final int item_chat_text_left = 0x7f0300f0;
        public static final int item_chat_text_right = 0x7f0300f1;
        public static final int item_chat_tips = 0x7f0300f2;
        public static final int item_chat_tips_shield = 0x7f0300f3;
        public static final int item_collect_school = 0x7f0300f4;
        public static final int item_collect_strategy = 0x7f0300f5;
        public static final int item_corp_position = 0x7f0300f6;
        public static final int item_dashan_filter_history = 0x7f0300f7;
        public static final int item_dashan_interested_list = 0x7f0300f8;
        public static final int item_footer = 0x7f0300f9;
        public static final int item_gouda_chance_drop_list = 0x7f0300fa;
        public static final int item_hot_xiaozhao = 0x7f0300fb;
        public static final int item_hot_xiaozhao_search = 0x7f0300fc;
        public static final int item_mutual_member_list = 0x7f0300fd;
        public static final int item_my_appraise_layout = 0x7f0300fe;
        public static final int item_other_appraise_layout = 0x7f0300ff;
        public static final int item_portfolioadapter_layout = 0x7f030100;
        public static final int item_position_import_list = 0x7f030101;
        public static final int item_position_profile = 0x7f030102;
        public static final int item_position_template_list = 0x7f030103;
        public static final int item_profile_appraise_layout = 0x7f030104;
        public static final int item_profile_edu_exp = 0x7f030105;
        public static final int item_profile_hr_position = 0x7f030106;
        public static final int item_profile_skilltag_tagview = 0x7f030107;
        public static final int item_profile_skilltag_tagview_edit = 0x7f030108;
        public static final int item_profile_work_exp = 0x7f030109;
        public static final int item_profile_zan_user_list = 0x7f03010a;
        public static final int item_record_layout = 0x7f03010b;
        public static final int item_resume_layout = 0x7f03010c;
        public static final int item_schedule_layout = 0x7f03010d;
        public static final int item_search_suggest = 0x7f03010e;
        public static final int item_sync_resume_layout = 0x7f03010f;
        public static final int item_xiaozhao_list_footer = 0x7f030110;
        public static final int item_xiaozhao_list_item = 0x7f030111;
        public static final int item_xiaozhao_list_title = 0x7f030112;
        public static final int label_imageview_item = 0x7f030113;
        public static final int label_mulitview_item = 0x7f030114;
        public static final int laixi_footer = 0x7f030115;
        public static final int layout_about = 0x7f030116;
        public static final int layout_account_bind = 0x7f030117;
        public static final int layout_account_login = 0x7f030118;
        public static final int layout_account_manage = 0x7f030119;
        public static final int layout_add_cert = 0x7f03011a;
        public static final int layout_advertise_webview = 0x7f03011b;
        public static final int layout_applies = 0x7f03011c;
        public static final int layout_applies_online_student = 0x7f03011d;
        public static final int layout_applyback_list = 0x7f03011e;
        public static final int layout_base_container = 0x7f03011f;
        public static final int layout_base_resume_contactinfo = 0x7f030120;
        public static final int layout_base_resumeinfo_edit = 0x7f030121;
        public static final int layout_baseinfo_edit = 0x7f030122;
        public static final int layout_campus_same_professional = 0x7f030123;
        public static final int layout_campus_same_school = 0x7f030124;
        public static final int layout_career_talk_registration = 0x7f030125;
        public static final int layout_chance = 0x7f030126;
        public static final int layout_chance_filter_history = 0x7f030127;
        public static final int layout_change_phone = 0x7f030128;
        public static final int layout_chat_footer = 0x7f030129;
        public static final int layout_collect = 0x7f03012a;
        public static final int layout_collect_empty = 0x7f03012b;
        public static final int layout_company_page_item_1 = 0x7f03012c;
        public static final int layout_company_page_item_2 = 0x7f03012d;
        public static final int layout_company_page_item_head = 0x7f03012e;
        public static final int layout_condition_jianzhi = 0x7f03012f;
        public static final int layout_condition_quanzhi = 0x7f030130;
        public static final int layout_condition_shixi = 0x7f030131;
        public static final int layout_corp_comment = 0x7f030132;
        public static final int layout_corp_comment_header = 0x7f030133;
        public static final int layout_corp_disslistcom = 0x7f030134;
        public static final int layout_corp_dynamic = 0x7f030135;
        public static final int layout_corp_dynamic_container = 0x7f030136;
        public static final int layout_corp_employee = 0x7f030137;
        public static final int layout_corp_employee_progress_item = 0x7f030138;
        public static final int layout_corp_fragment_footer_comment = 0x7f030139;
        public static final int layout_corp_fragment_footer_discuss = 0x7f03013a;
        public static final int layout_corp_fragment_footer_exp = 0x7f03013b;
        public static final int layout_corp_introduce = 0x7f03013c;
        public static final int layout_corp_page_home_pra_postion = 0x7f03013d;
        public static final int layout_corp_position = 0x7f03013e;
        public static final int layout_dashan_b = 0x7f03013f;
        public static final int layout_dashan_condition_classmate = 0x7f030140;
        public static final int layout_dashan_condition_colleague = 0x7f030141;
        public static final int layout_dashan_condition_industry = 0x7f030142;
        public static final int layout_dashan_condition_talent = 0x7f030143;
        public static final int layout_dashan_filter = 0x7f030144;
        public static final int layout_dashan_filter_history = 0x7f030145;
        public static final int layout_descr = 0x7f030146;
        public static final int layout_dict_item = 0x7f030147;
        public static final int layout_dictdialog_container = 0x7f030148;
        public static final int layout_disclaimer = 0x7f030149;
        public static final int layout_educationinfo_edit = 0x7f03014a;
        public static final int layout_empty_switch_dashan = 0x7f03014b;
        public static final int layout_empty_view_chance_no_condition_no_recommend = 0x7f03014c;
        public static final int layout_empty_view_common = 0x7f03014d;
        public static final int layout_feedback = 0x7f03014e;
        public static final int layout_filter = 0x7f03014f;
        public static final int layout_filter_jianzhi = 0x7f030150;
        public static final int layout_filter_quanzhi = 0x7f030151;
        public static final int layout_filter_shixi = 0x7f030152;
        public static final int layout_findback_pwd = 0x7f030153;
        public static final int layout_findback_pwd2 = 0x7f030154;
        public static final int layout_findback_pwd_input = 0x7f030155;
        public static final int layout_foot_resume_zsinfo = 0x7f030156;
        public static final int layout_foot_sync_zsinfo = 0x7f030157;
        public static final int layout_gouda = 0x7f030158;
        public static final int layout_gouda_advertisement_item = 0x7f030159;
        public static final int layout_gouda_classmate_circle = 0x7f03015a;
        public static final int layout_gouda_classmate_circle_item = 0x7f03015b;
        public static final int layout_gouda_classmate_edu_item = 0x7f03015c;
        public static final int layout_gouda_edu_experience = 0x7f03015d;
        public static final int layout_gouda_education_info = 0x7f03015e;
        public static final int layout_gouda_init_moments = 0x7f03015f;
        public static final int layout_gouda_job_info = 0x7f030160;
        public static final int layout_gouda_switch_change_position_condition = 0x7f030161;
        public static final int layout_gouda_switch_modify_position_condition = 0x7f030162;
        public static final int layout_grid_view_dict_dialog = 0x7f030163;
        public static final int layout_grid_view_dict_item = 0x7f030164;
        public static final int layout_guide = 0x7f030165;
        public static final int layout_guide_item = 0x7f030166;
        public static final int layout_head_portfolios = 0x7f030167;
        public static final int layout_head_profile = 0x7f030168;
        public static final int layout_head_resume_baseinfo = 0x7f030169;
        public static final int layout_interviewnotice = 0x7f03016a;
        public static final int layout_introduce_myself = 0x7f03016b;
        public static final int layout_item_dynamic_campus = 0x7f03016c;
        public static final int layout_item_dynamic_discuss = 0x7f03016d;
        public static final int layout_item_dynamic_job = 0x7f03016e;
        public static final int layout_item_dynamic_quiz = 0x7f03016f;
        public static final int layout_item_dynamic_review = 0x7f030170;
        public static final int layout_jingli_detail = 0x7f030171;
        public static final int layout_jinglidetails = 0x7f030172;
        public static final int layout_job_info = 0x7f030173;
        public static final int layout_job_info_item = 0x7f030174;
        public static final int layout_login_sliding_tab_bar = 0x7f030175;
        public static final int layout_login_top_bar = 0x7f030176;
        public static final int layout_main_login_with_verification_code_login = 0x7f030177;
        public static final int layout_mapsfit_wheel_text = 0x7f030178;
        public static final int layout_me = 0x7f030179;
        public static final int layout_me_hr_part = 0x7f03017a;
        public static final int layout_message = 0x7f03017b;
        public static final int layout_mult_select_dict_item = 0x7f03017c;
        public static final int layout_multidialog = 0x7f03017d;
        public static final int layout_multidialog_page = 0x7f03017e;
        public static final int layout_mutual_member_list = 0x7f03017f;
        public static final int layout_network_error = 0x7f030180;
        public static final int layout_new_corp_dynamic_container = 0x7f030181;
        public static final int layout_part_time_sub_class_dict_dialog = 0x7f030182;
        public static final int layout_part_time_sub_class_dict_item = 0x7f030183;
        public static final int layout_phone_register = 0x7f030184;
        public static final int layout_position_collect = 0x7f030185;
        public static final int layout_private_message_chat = 0x7f030186;
        public static final int layout_private_message_chat_new = 0x7f030187;
        public static final int layout_private_message_list_item = 0x7f030188;
        public static final int layout_private_set = 0x7f030189;
        public static final int layout_profile = 0x7f03018a;
        public static final int layout_profile_ability = 0x7f03018b;
        public static final int layout_profile_ability_item = 0x7f03018c;
        public static final int layout_profile_add_new = 0x7f03018d;
        public static final int layout_profile_add_new_empty = 0x7f03018e;
        public static final int layout_profile_edu_exp = 0x7f03018f;
        public static final int layout_profile_edu_exp_item = 0x7f030190;
        public static final int layout_profile_evaluate_item = 0x7f030191;
        public static final int layout_profile_header = 0x7f030192;
        public static final int layout_profile_hr_position = 0x7f030193;
        public static final int layout_profile_other = 0x7f030194;
        public static final int layout_profile_other_ability_item = 0x7f030195;
        public static final int layout_profile_other_evaluate_item = 0x7f030196;
        public static final int layout_profile_setup = 0x7f030197;
        public static final int layout_profile_skilltag_item = 0x7f030198;
        public static final int layout_profile_work_exp = 0x7f030199;
        public static final int layout_profile_work_exp_item = 0x7f03019a;
        public static final int layout_project_collect = 0x7f03019b;
        public static final int layout_projectexperience_edit = 0x7f03019c;
        public static final int layout_pub_position_jianzhi = 0x7f03019d;
        public static final int layout_pub_position_quanzhi = 0x7f03019e;
        public static final int layout_pub_position_shixi = 0x7f03019f;
        public static final int layout_push_notification = 0x7f0301a0;
        public static final int layout_recent_search_item = 0x7f0301a1;
        public static final int layout_regist = 0x7f0301a2;
        public static final int layout_regist_base_info = 0x7f0301a3;
        public static final int layout_register_tab = 0x7f0301a4;
        public static final int layout_rest_pwd = 0x7f0301a5;
        public static final int layout_rest_pwd2 = 0x7f0301a6;
        public static final int layout_resume_login = 0x7f0301a7;
        public static final int layout_ripple = 0x7f0301a8;
        public static final int layout_search = 0x7f0301a9;
        public static final int layout_secondarydictdialog = 0x7f0301aa;
        public static final int layout_select_role = 0x7f0301ab;
        public static final int layout_set = 0x7f0301ac;
        public static final int layout_singledictdialog = 0x7f0301ad;
        public static final int layout_slide_view = 0x7f0301ae;
        public static final int layout_slide_view_chance = 0x7f0301af;
        public static final int layout_slide_view_menu_student = 0x7f0301b0;
        public static final int layout_slide_view_menu_worker = 0x7f0301b1;
        public static final int layout_splash = 0x7f0301b2;
        public static final int layout_station_wheel_text = 0x7f0301b3;
        public static final int layout_strategy_detail = 0x7f0301b4;
        public static final int layout_switch_dashan_filter = 0x7f0301b5;
        public static final int layout_switch_gouda_condition = 0x7f0301b6;
        public static final int layout_switch_gouda_filter = 0x7f0301b7;
        public static final int layout_switch_gouda_main = 0x7f0301b8;
        public static final int layout_switch_main = 0x7f0301b9;
        public static final int layout_sync_resume_head = 0x7f0301ba;
        public static final int layout_sync_resume_list = 0x7f0301bb;
        public static final int layout_tab = 0x7f0301bc;
        public static final int layout_tab_bottom = 0x7f0301bd;
        public static final int layout_tab_left = 0x7f0301be;
        public static final int layout_tab_right = 0x7f0301bf;
        public static final int layout_tab_segment = 0x7f0301c0;
        public static final int layout_tab_top = 0x7f0301c1;
        public static final int layout_talent_list = 0x7f0301c2;
        public static final int layout_talent_search = 0x7f0301c3;
        public static final int layout_title = 0x7f0301c4;
        public static final int layout_verification_code_login = 0x7f0301c5;
        public static final int layout_workexperience_edit = 0x7f0301c6;
        public static final int layout_xiaozhao_main = 0x7f0301c7;
        public static final int layout_xiaozhao_newwork_error = 0x7f0301c8;
        public static final int layout_xiaozhao_no_subscribed = 0x7f0301c9;
        public static final int layout_xiaozhao_top = 0x7f0301ca;
        public static final int layout_zan_item = 0x7f0301cb;
        public static final int line_chance_list_item_divider = 0x7f0301cc;
        public static final int line_chance_list_title2item = 0x7f0301cd;
        public static final int line_full = 0x7f0301ce;
        public static final int line_left_16dp = 0x7f0301cf;
        public static final int list_company = 0x7f0301d0;
        public static final int list_item_child_subscribed_chances = 0x7f0301d1;
        public static final int list_item_company = 0x7f0301d2;
        public static final int list_item_group_subscribed_chances = 0x7f0301d3;
        public static final int listview_footer = 0x7f0301d4;
        public static final int load_more_footer = 0x7f0301d5;
        public static final int login_error_dialog = 0x7f0301d6;
        public static final int me_guide_layout = 0x7f0301d7;
        public static final int menu_item = 0x7f0301d8;
        public static final int mianjing_item = 0x7f0301d9;
        public static final int mianjinitemhead = 0x7f0301da;
        public static final int my_progressbar = 0x7f0301db;
        public static final int mycontactinvite_item_layout = 0x7f0301dc;
        public static final int mycontacts_empty = 0x7f0301dd;
        public static final int mycontacts_header = 0x7f0301de;
        public static final int mycontacts_invite_layout = 0x7f0301df;
        public static final int mycontacts_item_layout = 0x7f0301e0;
        public static final int mycontacts_item_search_layout = 0x7f0301e1;
        public static final int mycontacts_layout = 0x7f0301e2;
        public static final int mycontacts_new_item = 0x7f0301e3;
        public static final int mycontacts_new_layout = 0x7f0301e4;
        public static final int mycontacts_search_empty = 0x7f0301e5;
        public static final int mycontacts_search_layout = 0x7f0301e6;
        public static final int mycontacts_title_item = 0x7f0301e7;
        public static final int myvisitor_empty = 0x7f0301e8;
        public static final int myvisitor_item = 0x7f0301e9;
        public static final int network_error = 0x7f0301ea;
        public static final int new_cytavo_main_layout = 0x7f0301eb;
        public static final int notice = 0x7f0301ec;
        public static final int noticeapplyfeeditem = 0x7f0301ed;
        public static final int opening_white = 0x7f0301ee;
        public static final int opening_white_item = 0x7f0301ef;
        public static final int opening_white_new = 0x7f0301f0;
        public static final int operate_more_dialog = 0x7f0301f1;
        public static final int page_home_pra_postion = 0x7f0301f2;
        public static final int part_time_job_list_item = 0x7f0301f3;
        public static final int part_time_list_layout = 0x7f0301f4;
        public static final int parttime_item = 0x7f0301f5;
        public static final int pop_jinglievaluate_item = 0x7f0301f6;
        public static final int pop_skill_tag_tips = 0x7f0301f7;
        public static final int pop_subscribed_tips = 0x7f0301f8;
        public static final int popwindow_menu = 0x7f0301f9;
        public static final int position_detail = 0x7f0301fa;
        public static final int position_detail_content = 0x7f0301fb;
        public static final int position_invient = 0x7f0301fc;
        public static final int position_most_search = 0x7f0301fd;
        public static final int postion_list_layout = 0x7f0301fe;
        public static final int postionitem = 0x7f0301ff;
        public static final int practic_list_layout = 0x7f030200;
        public static final int praise_item = 0x7f030201;
        public static final int prodetail = 0x7f030202;
        public static final int prodetail_content = 0x7f030203;
        public static final int project_list_layout = 0x7f030204;
        public static final int pubmianjin = 0x7f030205;
        public static final int pull_to_refresh_header_horizontal = 0x7f030206;
        public static final int pull_to_refresh_header_vertical = 0x7f030207;
        public static final int pull_to_refresh_header_vertical_new = 0x7f030208;
        public static final int pull_up_to_close = 0x7f030209;
        public static final int quick_reply_dialog = 0x7f03020a;
        public static final int quick_reply_item = 0x7f03020b;
        public static final int refresh_header = 0x7f03020c;
        public static final int schoolitem = 0x7f03020d;
        public static final int search2chance_postion_item = 0x7f03020e;
        public static final int search2main = 0x7f03020f;
        public static final int search_career_item = 0x7f030210;
        public static final int search_company_item = 0x7f030211;
        public static final int search_empty = 0x7f030212;
        public static final int search_history = 0x7f030213;
        public static final int search_person_item = 0x7f030214;
        public static final int search_postion_item = 0x7f030215;
        public static final int search_postion_item2 = 0x7f030216;
        public static final int search_pro_item = 0x7f030217;
        public static final int searchlist = 0x7f030218;
        public static final int searchpostionitem = 0x7f030219;
        public static final int select_job_layout = 0x7f03021a;
        public static final int shake_umeng_socialize_scrshot_snapshot = 0x7f03021b;
        public static final int shake_umeng_socialize_share_dlg = 0x7f03021c;
        public static final int share_window = 0x7f03021d;
        public static final int square_layout = 0x7f03021e;
        public static final int square_viewpager = 0x7f03021f;
        public static final int subscribe_no_date_layout = 0x7f030220;
        public static final int swipeback_layout = 0x7f030221;
        public static final int switch_item_dashan2 = 0x7f030222;
        public static final int sync_cer_item = 0x7f030223;
        public static final int sync_resume_list_item = 0x7f030224;
        public static final int tab_chance_indicator = 0x7f030225;
        public static final int tab_dashan_indicator = 0x7f030226;
        public static final int tag = 0x7f030227;
        public static final int talent_search_empty = 0x7f030228;
        public static final int talent_search_item = 0x7f030229;
        public static final int talent_search_layout = 0x7f03022a;
        public static final int topicsitem = 0x7f03022b;
        public static final int umeng_common_download_notification = 0x7f03022c;
        public static final int umeng_fb_activity_contact = 0x7f03022d;
        public static final int umeng_fb_activity_conversation = 0x7f03022e;
        public static final int umeng_fb_list_header = 0x7f03022f;
        public static final int umeng_fb_list_item = 0x7f030230;
        public static final int umeng_fb_new_reply_alert_dialog = 0x7f030231;
        public static final int umeng_socialize_actionbar = 0x7f030232;
        public static final int umeng_socialize_at_item = 0x7f030233;
        public static final int umeng_socialize_at_overlay = 0x7f030234;
        public static final int umeng_socialize_at_view = 0x7f030235;
        public static final int umeng_socialize_base_alert_dialog = 0x7f030236;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f030237;
        public static final int umeng_socialize_bind_select_dialog = 0x7f030238;
        public static final int umeng_socialize_comment_content = 0x7f030239;
        public static final int umeng_socialize_comment_detail = 0x7f03023a;
        public static final int umeng_socialize_comment_detail_nomap = 0x7f03023b;
        public static final int umeng_socialize_comment_item = 0x7f03023c;
        public static final int umeng_socialize_comment_more = 0x7f03023d;
        public static final int umeng_socialize_comment_view = 0x7f03023e;
        public static final int umeng_socialize_composer_header = 0x7f03023f;
        public static final int umeng_socialize_failed_load_page = 0x7f030240;
        public static final int umeng_socialize_full_alert_dialog = 0x7f030241;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f030242;
        public static final int umeng_socialize_full_curtain = 0x7f030243;
        public static final int umeng_socialize_oauth_dialog = 0x7f030244;
        public static final int umeng_socialize_post_comment = 0x7f030245;
        public static final int umeng_socialize_post_comment_platform = 0x7f030246;
        public static final int umeng_socialize_post_share = 0x7f030247;
        public static final int umeng_socialize_pull_to_refresh_header = 0x7f030248;
        public static final int umeng_socialize_shareboard_item = 0x7f030249;
        public static final int umeng_socialize_simple_spinner_item = 0x7f03024a;
        public static final int umeng_socialize_titile_bar = 0x7f03024b;
        public static final int umeng_socialize_titile_bar_comment = 0x7f03024c;
        public static final int umeng_socialize_ucenter = 0x7f03024d;
        public static final int umeng_socialize_ucenter_platform_item = 0x7f03024e;
        public static final int umeng_update_dialog = 0x7f03024f;
        public static final int umeng_xp_banner = 0x7f030250;
        public static final int umeng_xp_clould_dialog = 0x7f030251;
        public static final int umeng_xp_component_back_bottom = 0x7f030252;
        public static final int umeng_xp_component_back_top = 0x7f030253;
        public static final int umeng_xp_component_flipper_content = 0x7f030254;
        public static final int umeng_xp_component_focus_banner = 0x7f030255;
        public static final int umeng_xp_component_foucused_app = 0x7f030256;
        public static final int umeng_xp_container_banner = 0x7f030257;
        public static final int umeng_xp_container_banner_more = 0x7f030258;
        public static final int umeng_xp_download_dialog = 0x7f030259;
        public static final int umeng_xp_download_dialog_landscape = 0x7f03025a;
        public static final int umeng_xp_fimageview_landscape = 0x7f03025b;
        public static final int umeng_xp_fimageview_portrait = 0x7f03025c;
        public static final int umeng_xp_floatdialog_content = 0x7f03025d;
        public static final int umeng_xp_full_screen_focus = 0x7f03025e;
        public static final int umeng_xp_full_screen_list = 0x7f03025f;
        public static final int umeng_xp_full_screen_list_layout = 0x7f030260;
        public static final int umeng_xp_handler_gallery = 0x7f030261;
        public static final int umeng_xp_handler_grid_item = 0x7f030262;
        public static final int umeng_xp_handler_template = 0x7f030263;
        public static final int umeng_xp_highlight_banner = 0x7f030264;
        public static final int umeng_xp_highlight_banner_more = 0x7f030265;
        public static final int umeng_xp_large_gallery = 0x7f030266;
		public static final int umeng_xp_large_gallery_item=2130903655;
		public static final int umeng_xp_normal_banner=2130903656;
		public static final int umeng_xp_partners_banner=2130903657;
		public static final int umeng_xp_partners_banner_grid_item=2130903658;
		public static final int umeng_xp_recom_header=2130903659;
		public static final int umeng_xp_scroll_view_list=2130903660;
		public static final int umeng_xp_webview_landing_page=2130903661;
		public static final int view_comment=2130903662;
		public static final int view_discussion=2130903663;
		public static final int view_forget_password=2130903664;
		public static final int view_interview_exp=2130903665;
		public static final int view_load_more=2130903666;
		public static final int view_normal_login=2130903667;
		public static final int view_position_salary=2130903668;
		public static final int view_project=2130903669;
		public static final int view_quick_login=2130903670;
		public static final int viewpager_empty_fragment=2130903671;
		public static final int webview=2130903672;
		public static final int work_or_education_list=2130903673;
	}
	public static final class id {
		public static final int AndvantageLinearlayout=2131296304;
		public static final int BLOCK=2131296292;
		public static final int BOTTOM=2131296290;
		public static final int Emoji_GridView=2131297087;
		public static final int FaceRelativeLayout=2131297604;
		public static final int GridView=2131296306;
		public static final int HorizontalScrollView01=2131298848;
		public static final int ImageView01=2131297458;
		public static final int ImageView02=2131297473;
		public static final int ImageView03=2131297464;
		public static final int ImageView04=2131298369;
		public static final int ImageView06=2131297484;
		public static final int ImageView_alarm=2131297449;
		public static final int ItemImage=2131296307;
		public static final int ItemText=2131296308;
		public static final int JobCategory2_labels=2131298497;
		public static final int JobCategory3_labels=2131298516;
		public static final int JobCategory_labels=2131296399;
		public static final int LEFT=2131296295;
		public static final int LinearImage=2131297222;
		public static final int LinearLayout01=2131297456;
		public static final int LinearLayout02=2131297415;
		public static final int LinearLayout05=2131297414;
		public static final int LinearLayout06=2131297462;
		public static final int LinearLayout07=2131297410;
		public static final int LinearLayout11=2131297474;
		public static final int LinearLayout12=2131297470;
		public static final int LinearLayout15=2131297471;
		public static final int LinearLayout16=2131297421;
		public static final int LinearLayout18=2131297485;
		public static final int LinearLayout20=2131297482;
		public static final int LinearLayout21=2131297481;
		public static final int NORMAL=2131296293;
		public static final int PositionIndustry=2131298370;
		public static final int PositionMostSearchBtn=2131298522;
		public static final int ProfessionalLayout=2131298548;
		public static final int RIGHT=2131296296;
		public static final int Ratingbar1=2131296549;
		public static final int Ratingbar2=2131296552;
		public static final int Ratingbar3=2131296556;
		public static final int RelativeLayout02=2131297409;
		public static final int RelativeLayout03=2131297466;
		public static final int RelativeLayout04=2131297477;
		public static final int SearchPersonConnectBtn=2131296405;
		public static final int TOP=2131296291;
		public static final int TRIANGLE=2131296294;
		public static final int TextView02=2131297457;
		public static final int TextView03=2131297416;
		public static final int TextView04=2131297475;
		public static final int TextView05=2131297463;
		public static final int TextView06=2131297476;
		public static final int TextView10=2131297465;
		public static final int TextView12=2131297472;
		public static final int TextView14=2131297483;
		public static final int TextView17=2131297486;
		public static final int a_layout=2131297455;
		public static final int about_me_iv=2131297928;
		public static final int about_me_layout=2131297926;
		public static final int about_me_title_layout=2131297927;
		public static final int about_version_text=2131298292;
		public static final int about_website=2131297506;
		public static final int about_weibo=2131297508;
		public static final int accept=2131298530;
		public static final int accept_btn=2131298438;
		public static final int account_phone=2131297531;
		public static final int account_phone_title=2131297530;
		public static final int account_tv_layout=2131297793;
		public static final int addDefine=2131297545;
		public static final int add_text_cert=2131297539;
		public static final int address=2131298580;
		public static final int addressLayout=2131296660;
		public static final int addressSearch=2131298572;
		public static final int address_ref=2131296591;
		public static final int advertise_webview=2131297541;
		public static final int alignBounds=2131296284;
		public static final int alignMargins=2131296285;
		public static final int all_can_add_bt=2131298097;
		public static final int all_can_see_bt=2131298095;
		public static final int appLayout=2131296589;
		public static final int apply_back_title_layout=2131296330;
		public static final int apply_status=2131297962;
		public static final int applyback_detail_accept_ll=2131296352;
		public static final int applyback_detail_check_ll=2131296340;
		public static final int applyback_detail_corpname=2131296334;
		public static final int applyback_detail_corpname_vip=2131296335;
		public static final int applyback_detail_invite_ll=2131296348;
		public static final int applyback_detail_jobname=2131296333;
		public static final int applyback_detail_like_ll=2131296344;
		public static final int applyback_detail_logo=2131296332;
		public static final int applyback_detail_logo_fl=2131296331;
		public static final int applyback_detail_other_ll=2131296356;
		public static final int applyback_detail_pic_accept=2131296353;
		public static final int applyback_detail_pic_check=2131296341;
		public static final int applyback_detail_pic_invite=2131296349;
		public static final int applyback_detail_pic_like=2131296345;
		public static final int applyback_detail_pic_other=2131296357;
		public static final int applyback_detail_pic_success=2131296337;
		public static final int applyback_detail_status_accept=2131296354;
		public static final int applyback_detail_status_check=2131296342;
		public static final int applyback_detail_status_invite=2131296350;
		public static final int applyback_detail_status_like=2131296346;
		public static final int applyback_detail_status_other=2131296358;
		public static final int applyback_detail_status_success=2131296338;
		public static final int applyback_detail_success_ll=2131296336;
		public static final int applyback_detail_time_accept=2131296355;
		public static final int applyback_detail_time_check=2131296343;
		public static final int applyback_detail_time_invite=2131296351;
		public static final int applyback_detail_time_like=2131296347;
		public static final int applyback_detail_time_other=2131296359;
		public static final int applyback_detail_time_success=2131296339;
		public static final int appreciationCount=2131296787;
		public static final int arrived_time=2131297291;
		public static final int arrow=2131297237;
		public static final int attention=2131297280;
		public static final int attention_company_lv=2131297711;
		public static final int attention_image=2131298401;
		public static final int attention_pull_listview=2131296382;
		public static final int attention_text=2131297281;
		public static final int authorAvatar=2131296686;
		public static final int authorAvatar_layout=2131296583;
		public static final int authorName=2131296687;
		public static final int authorlogo=2131298458;
		public static final int authorlogo_layout=2131298457;
		public static final int auto_complete_tv=2131296511;
		public static final int avatar_chat_left=2131296644;
		public static final int avatar_chat_right=2131296648;
		public static final int b_layout=2131297461;
		public static final int background=2131296265;
		public static final int baseinfoLayout=2131297920;
		public static final int basetext=2131297543;
		public static final int bgOne=2131298339;
		public static final int bgTop=2131298341;
		public static final int bgTwo=2131298340;
		public static final int bg_gradual_bottom=2131298304;
		public static final int bg_gradual_top=2131298303;
		public static final int blank_layout=2131296825;
		public static final int books_ref=2131296592;
		public static final int both=2131296274;
		public static final int bottomLayout=2131296784;
		public static final int bottom_bar=2131298426;
		public static final int bottom_line=2131297305;
		public static final int bottombar_schedule=2131296605;
		public static final int btLayout_applay=2131296603;
		public static final int bt_friends_req=2131297925;
		public static final int bt_interist=2131297349;
		public static final int bt_jober=2131298229;
		public static final int bt_next=2131298224;
		public static final int bt_student=2131298228;
		public static final int btnBack=2131296417;
		public static final int btnBind=2131297514;
		public static final int btnCancel=2131296738;
		public static final int btnEnter=2131297903;
		public static final int btnEvent=2131297103;
		public static final int btnFilter=2131297592;
		public static final int btnGetVerificationCode=2131298361;
		public static final int btnGoon=2131297902;
		public static final int btnLeft=2131296988;
		public static final int btnLogin=2131297525;
		public static final int btnNoAccount=2131297517;
		public static final int btnOK=2131297735;
		public static final int btnOk=2131296739;
		public static final int btnRefilter=2131297593;
		public static final int btnRegist=2131298080;
		public static final int btnRenren=2131298004;
		public static final int btnRight=2131296990;
		public static final int btnShowPass=2131298078;
		public static final int btnShowPass_layout=2131298077;
		public static final int btnSina=2131298001;
		public static final int btnTencent=2131297998;
		public static final int btnWeixin=2131297997;
		public static final int btn_add=2131297612;
		public static final int btn_add_ability=2131298124;
		public static final int btn_add_evaluate=2131298142;
		public static final int btn_add_tag=2131296522;
		public static final int btn_apply=2131297214;
		public static final int btn_cancel=2131297071;
		public static final int btn_change_phone=2131297553;
		public static final int btn_collect=2131297215;
		public static final int btn_corp_address=2131296537;
		public static final int btn_delete=2131297397;
		public static final int btn_download=2131297080;
		public static final int btn_face=2131297611;
		public static final int btn_find_password=2131298413;
		public static final int btn_four=2131297069;
		public static final int btn_four_line=2131297070;
		public static final int btn_get_code=2131296577;
		public static final int btn_guide=2131296877;
		public static final int btn_interview_accepted_or_ignored=2131296376;
		public static final int btn_invite_accept=2131297216;
		public static final int btn_invite_gray=2131297218;
		public static final int btn_invite_refusal=2131297217;
		public static final int btn_login_by_captcha=2131298412;
		public static final int btn_modify=2131297396;
		public static final int btn_modify_password=2131296459;
		public static final int btn_modify_phone=2131296474;
		public static final int btn_normal_login=2131298883;
		public static final int btn_ok=2131296734;
		public static final int btn_one=2131296719;
		public static final int btn_position_import=2131296513;
		public static final int btn_pub=2131296504;
		public static final int btn_quick_login=2131298896;
		public static final int btn_req_location=2131296536;
		public static final int btn_request_url=2131296932;
		public static final int btn_rerty=2131296676;
		public static final int btn_resend=2131297289;
		public static final int btn_reset_password=2131298870;
		public static final int btn_search_talent=2131297011;
		public static final int btn_send=2131297613;
		public static final int btn_speek=2131297610;
		public static final int btn_sync2resume=2131298376;
		public static final int btn_three=2131297068;
		public static final int btn_two=2131296720;
		public static final int btn_voice=2131297607;
		public static final int bubble_image=2131297310;
		public static final int buttonLayout=2131297202;
		public static final int button_back=2131296426;
		public static final int button_download=2131296428;
		public static final int c_layout=2131297469;
		public static final int campus_content_container_ll=2131297681;
		public static final int campus_discription_tv=2131297965;
		public static final int campus_empty_view_tip1=2131297580;
		public static final int campus_empty_view_tip2=2131297581;
		public static final int campus_empty_view_tip3=2131297582;
		public static final int campus_layout=2131297183;
		public static final int campus_ll=2131297680;
		public static final int campus_recruiting_same_professional_list=2131297577;
		public static final int campus_recruiting_same_school_list=2131297585;
		public static final int campus_recruitment=2131298473;
		public static final int campus_same_professional_no_data_content=2131297579;
		public static final int campus_same_professional_no_data_group=2131297578;
		public static final int campus_same_school_no_data_content=2131297587;
		public static final int campus_same_school_no_data_group=2131297586;
		public static final int campus_title_tv=2131297964;
		public static final int campusemtytext=2131297573;
		public static final int cancelBtn=2131298595;
		public static final int cancelLayout=2131296819;
		public static final int cardContainer=2131296794;
		public static final int cardholder_company_school_name=2131296380;
		public static final int cardholder_head_image=2131296378;
		public static final int cardholder_line=2131296381;
		public static final int cardholder_listview=2131298429;
		public static final int cardholder_name=2131296379;
		public static final int cardholder_position_major_name=2131298424;
		public static final int career_talk_address=2131297452;
		public static final int career_talk_count=2131297447;
		public static final int career_talk_date1=2131297446;
		public static final int career_talk_date2=2131297445;
		public static final int career_talk_item_header=2131297444;
		public static final int career_talk_item_title=2131297451;
		public static final int career_talk_registration_edit=2131297589;
		public static final int career_talk_time=2131297450;
		public static final int cb_anonymous=2131296778;
		public static final int cb_select=2131297381;
		public static final int center_img=2131297918;
		public static final int center_vertical_divider=2131296867;
		public static final int ceoPraise=2131296762;
		public static final int ceoRate=2131296689;
		public static final int ceo_no=2131296775;
		public static final int ceo_yes=2131296774;
		public static final int ceovotecount=2131296781;
		public static final int certificate_content=2131297283;
		public static final int certificate_delete=2131297284;
		public static final int certificate_sync=2131298627;
		public static final int change_auth_code=2131297602;
		public static final int change_getauth_code=2131297597;
		public static final int change_phone=2131297595;
		public static final int change_pwd=2131297600;
		public static final int character_index=2131298433;
		public static final int character_tv=2131297707;
		public static final int chart=2131298114;
		public static final int chat_dialog_agree=2131297302;
		public static final int chat_dialog_button_layout=2131297299;
		public static final int chat_dialog_content=2131297303;
		public static final int chat_dialog_ignore=2131297300;
		public static final int chat_dialog_req=2131297298;
		public static final int chat_dialog_req_layout=2131297297;
		public static final int chat_dialog_title=2131297306;
		public static final int chat_image=2131297309;
		public static final int chat_list=2131298089;
		public static final int chat_load_progress=2131296652;
		public static final int chat_new=2131297317;
		public static final int chat_pull_down_view=2131298088;
		public static final int checkBox_copy=2131297756;
		public static final int check_version_bt=2131298293;
		public static final int choice_new=2131296558;
		public static final int circles=2131296286;
		public static final int cities=2131297348;
		public static final int cityName=2131297328;
		public static final int city_choice=2131296395;
		public static final int city_labels=2131296396;
		public static final int city_tv=2131297709;
		public static final int cityname_line=2131297327;
		public static final int clamp=2131296271;
		public static final int close_img=2131297917;
		public static final int code_regist_error_tip=2131297603;
		public static final int code_tv_layout=2131297789;
		public static final int collect_strategy=2131297640;
		public static final int commentCount=2131296657;
		public static final int commentCountTV=2131297321;
		public static final int comment_count_tv=2131296681;
		public static final int commonFriendsLayout=2131296872;
		public static final int company=2131296482;
		public static final int companyL=2131298577;
		public static final int companyListView=2131296665;
		public static final int companyLogo=2131296758;
		public static final int companyName=2131296655;
		public static final int companyNameVip=2131298523;
		public static final int companyName_vip=2131297402;
		public static final int companyNatureLinearLayout=2131298520;
		public static final int companyNature_labels=2131298521;
		public static final int companyTypeLayout=2131296664;
		public static final int company_attentive_layout=2131298314;
		public static final int company_bg_layout=2131296667;
		public static final int company_detail_back=2131298243;
		public static final int company_detail_title=2131298244;
		public static final int company_discussion=2131298542;
		public static final int company_follow_btn=2131296673;
		public static final int company_info=2131296672;
		public static final int company_introduce=2131298537;
		public static final int company_introducea=2131296596;
		public static final int company_layout=2131296481;
		public static final int company_logo=2131296674;
		public static final int company_menu_group=2131298536;
		public static final int company_name=2131296668;
		public static final int company_name_vip=2131296669;
		public static final int company_new_bt=2131298216;
		public static final int company_school_name=2131298435;
		public static final int company_strategy=2131298539;
		public static final int complete_layout=2131296557;
		public static final int conLayout=2131296711;
		public static final int connect_error_textview=2131297550;
		public static final int contacts=2131298476;
		public static final int container=2131296475;
		public static final int container_rl=2131296628;
		public static final int content=2131296683;
		public static final int contentBtnLayout=2131298594;
		public static final int contentEdit=2131298602;
		public static final int contentLayout=2131298593;
		public static final int contentSubTitle=2131297229;
		public static final int contentTitle=2131297227;
		public static final int content_FrameLayout=2131297548;
		public static final int content_divider=2131296849;
		public static final int content_layout=2131296569;
		public static final int contentfilter=2131297757;
		public static final int contents=2131296658;
		public static final int contents_tv=2131296678;
		public static final int corpLogo=2131297346;
		public static final int corpName=2131298569;
		public static final int corpNameVip=2131298570;
		public static final int corp_atmos_progress=2131297665;
		public static final int corp_card_line=2131298489;
		public static final int corp_career_progress=2131297663;
		public static final int corp_ceo_score_circleprogress=2131297669;
		public static final int corp_ceo_score_tv=2131297670;
		public static final int corp_comment_count_tv=2131297671;
		public static final int corp_comment_lv=2131297662;
		public static final int corp_cur_employee_layout=2131297690;
		public static final int corp_cur_labels=2131297691;
		public static final int corp_data_layout=2131297689;
		public static final int corp_dianping_progress=2131296985;
		public static final int corp_dynamic_pages=2131297687;
		public static final int corp_employee_analysis_degree=2131297698;
		public static final int corp_employee_analysis_degree_layout=2131297697;
		public static final int corp_employee_analysis_layout=2131297694;
		public static final int corp_employee_analysis_position=2131297696;
		public static final int corp_employee_analysis_position_layout=2131297695;
		public static final int corp_employee_analysis_prev=2131297700;
		public static final int corp_employee_analysis_prev_layout=2131297699;
		public static final int corp_ex_employee_layout=2131297692;
		public static final int corp_ex_labels=2131297693;
		public static final int corp_logo_iv=2131297674;
		public static final int corp_name_tv=2131297675;
		public static final int corp_pressure_progress=2131297666;
		public static final int corp_prospect_progress=2131297667;
		public static final int corp_pull_scrollview=2131297688;
		public static final int corp_score_tv=2131296688;
		public static final int corp_scrollview=2131297705;
		public static final int corp_skill_progress=2131297664;
		public static final int corpdynamic_lv=2131298059;
		public static final int count=2131297645;
		public static final int countShu=2131296767;
		public static final int countShulayout=2131296766;
		public static final int count_tv=2131297672;
		public static final int creat_resume_bt=2131298162;
		public static final int createTime=2131296656;
		public static final int d_layout=2131297480;
		public static final int dashan_interested_in_me_layout=2131298317;
		public static final int dashan_layout=2131296419;
		public static final int degreeLayout=2131298525;
		public static final int del_btn=2131296818;
		public static final int del_iv=2131297512;
		public static final int detail_group=2131298526;
		public static final int dict_item_divider=2131297739;
		public static final int dict_item_ly=2131297737;
		public static final int dict_item_textview=2131297738;
		public static final int dictdialog_count_tv=2131297742;
		public static final int dictdialog_left_tv=2131297740;
		public static final int dictdialog_right_tv=2131297743;
		public static final int dictdialog_title_tv=2131297741;
		public static final int disabled=2131296277;
		public static final int discus_bt=2131298211;
		public static final int discuss_avatar_iv=2131297969;
		public static final int discuss_comment_count_tv=2131297967;
		public static final int discuss_comment_iv=2131297968;
		public static final int discuss_content_container_ll=2131297679;
		public static final int discuss_discription_tv=2131297972;
		public static final int discuss_layout=2131298541;
		public static final int discuss_ll=2131297678;
		public static final int discuss_summary_tv=2131297971;
		public static final int discuss_title_tv=2131297970;
		public static final int discussiontv=2131298543;
		public static final int dislayout=2131296769;
		public static final int divider=2131296998;
		public static final int dividerCommonFriends=2131296874;
		public static final int divider_line=2131296693;
		public static final int divider_position_sub_type=2131296914;
		public static final int diyContainer=2131298612;
		public static final int dlCon=2131298808;
		public static final int dlg_loading=2131297988;
		public static final int dlg_message=2131296724;
		public static final int dlg_title=2131296723;
		public static final int drag_layout=2131298446;
		public static final int drag_main_layout=2131298448;
		public static final int editAccount=2131297794;
		public static final int editPassword=2131298079;
		public static final int editPhone=2131297567;
		public static final int editStatus=2131297570;
		public static final int edit_code=2131297791;
		public static final int edit_myself=2131297963;
		public static final int edit_new_password=2131298249;
		public static final int edit_sure_password=2131298251;
		public static final int editaboutme=2131297572;
		public static final int editcity=2131297562;
		public static final int editdomicile=2131297563;
		public static final int editworkyear=2131297565;

		/** The "job_ll" resource. */
		public static final int job_ll = 2131297676;

		/** The "job_name" resource. */
		public static final int job_name = 2131298535;

		/** The "job_salary" resource. */
		public static final int job_salary = 2131297974;

		/** The "job_strategy_bt" resource. */
		public static final int job_strategy_bt = 2131298217;

		/** The "job_title" resource. */
		public static final int job_title = 2131297973;

		/** The "keyword_label" resource. */
		public static final int keyword_label = 2131297239;

		/** The "keyword_text" resource. */
		public static final int keyword_text = 2131297240;

		/** The "job_type" resource. */
		public static final int job_type = 2131297238;

		/** The "jyjl_linearlayout" resource. */
		public static final int jyjl_linearlayout = 2131297350;

		/** The "label_tv_jobtype" resource. */
		public static final int label_tv_jobtype = 2131298366;

		/** The "last_divider_line" resource. */
		public static final int last_divider_line = 2131298374;

		/** The "labels" resource. */
		public static final int labels = 2131296559;

		/** The "lastLayout" resource. */
		public static final int lastLayout = 2131297366;

		/** The "lay_middle_fra" resource. */
		public static final int lay_middle_fra = 2131298006;

		/** The "layoutAddEdu" resource. */
		public static final int layoutAddEdu = 2131297836;

		/** The "layoutAddFriend" resource. */
		public static final int layoutAddFriend = 2131297828;

		/** The "layoutAbilityContainer" resource. */
		public static final int layoutAbilityContainer = 2131298123;

		/** The "layoutAdvertisementContainer" resource. */
		public static final int layoutAdvertisementContainer = 2131297807;

		/** The "layoutAppliedTalk" resource. */
		public static final int layoutAppliedTalk = 2131298394;

		/** The "layoutBottom" resource. */
		public static final int layoutBottom = 2131297827;

		/** The "layoutBottomAboveDivider" resource. */
		public static final int layoutBottomAboveDivider = 2131297826;

		/** The "layoutChat" resource. */
		public static final int layoutChat = 2131297830;

		/** The "layoutDashanInterested" resource. */
		public static final int layoutDashanInterested = 2131296709;

		/** The "layoutEduContainer" resource. */
		public static final int layoutEduContainer = 2131297821;

		/** The "layoutEduMasking" resource. */
		public static final int layoutEduMasking = 2131297820;

		/** The "layoutEducation" resource. */
		public static final int layoutEducation = 2131297814;

		/** The "layoutEmpty" resource. */
		public static final int layoutEmpty = 2131297817;

		/** The "layoutEvaluateContainer" resource. */
		public static final int layoutEvaluateContainer = 2131298141;

		/** The "layoutFavorXiaozhao" resource. */
		public static final int layoutFavorXiaozhao = 2131298392;

		/** The "layoutGoudaChance" resource. */
		public static final int layoutGoudaChance = 2131297801;

		/** The "layoutGoudaChance2" resource. */
		public static final int layoutGoudaChance2 = 2131297803;

		/** The "layoutGoudaClassmate" resource. */
		public static final int layoutGoudaClassmate = 2131297805;

		/** The "layoutGoudaColleague" resource. */
		public static final int layoutGoudaColleague = 2131297806;

		/** The "layoutGoudaTalent" resource. */
		public static final int layoutGoudaTalent = 2131297802;

		/** The "layoutGoudaTalent2" resource. */
		public static final int layoutGoudaTalent2 = 2131297804;

		/** The "layoutHot" resource. */
		public static final int layoutHot = 2131298379;

		/** The "layoutInviteTalk" resource. */
		public static final int layoutInviteTalk = 2131298387;

		/** The "layoutInviteXiaozhao" resource. */
		public static final int layoutInviteXiaozhao = 2131298381;

		/** The "layoutMajorType" resource. */
		public static final int layoutMajorType = 2131297810;

		/** The "layoutMyEdus" resource. */
		public static final int layoutMyEdus = 2131297832;

		/** The "layoutNoSubscribed" resource. */
		public static final int layoutNoSubscribed = 2131298377;

		/** The "layoutNoTags" resource. */
		public static final int layoutNoTags = 2131298166;

		/** The "layoutPositionContainer" resource. */
		public static final int layoutPositionContainer = 2131298335;

		/** The "layoutPositionMasking" resource. */
		public static final int layoutPositionMasking = 2131298334;

		/** The "layoutRealTab" resource. */
		public static final int layoutRealTab = 2131298450;

		/** The "layoutSubscribed" resource. */
		public static final int layoutSubscribed = 2131298378;

		/** The "layoutSwitch" resource. */
		public static final int layoutSwitch = 2131296798;

		/** The "layoutSwitchButtons" resource. */
		public static final int layoutSwitchButtons = 2131298344;

		/** The "layoutTime" resource. */
		public static final int layoutTime = 2131297812;

		/** The "layoutTitle" resource. */
		public static final int layoutTitle = 2131298336;

		/** The "layoutTop" resource. */
		public static final int layoutTop = 2131296858;

		/** The "layout_01" resource. */
		public static final int layout_01 = 2131296943;

		/** The "layout_02" resource. */
		public static final int layout_02 = 2131296945;

		/** The "layout_03" resource. */
		public static final int layout_03 = 2131296947;

		/** The "layout_04" resource. */
		public static final int layout_04 = 2131296949;

		/** The "layout_1" resource. */
		public static final int layout_1 = 2131298115;

		/** The "layout_2" resource. */
		public static final int layout_2 = 2131298116;

		/** The "layout_ability" resource. */
		public static final int layout_ability = 2131298117;

		/** The "layout_ability_rl_title" resource. */
		public static final int layout_ability_rl_title = 2131298118;

		/** The "layout_about_disclaimer" resource. */
		public static final int layout_about_disclaimer = 2131297503;

		/** The "layout_about_phone" resource. */
		public static final int layout_about_phone = 2131297504;

		/** The "layout_about_service" resource. */
		public static final int layout_about_service = 2131297495;

		/** The "layout_about_version" resource. */
		public static final int layout_about_version = 2131298291;

		/** The "layout_about_website" resource. */
		public static final int layout_about_website = 2131297505;

		/** The "layout_about_weibo" resource. */
		public static final int layout_about_weibo = 2131297507;

		/** The "layout_about_welcome" resource. */
		public static final int layout_about_welcome = 2131297494;

		/** The "layout_account" resource. */
		public static final int layout_account = 2131297521;

		/** The "layout_add" resource. */
		public static final int layout_add = 2131298274;

		/** The "layout_animation" resource. */
		public static final int layout_animation = 2131298008;

		/** The "layout_arrived_time" resource. */
		public static final int layout_arrived_time = 2131297290;

		/** The "layout_avatar" resource. */
		public static final int layout_avatar = 2131298275;

		/** The "layout_bg" resource. */
		public static final int layout_bg = 2131296604;

		/** The "layout_bind_account" resource. */
		public static final int layout_bind_account = 2131297510;

		/** The "layout_bishi" resource. */
		public static final int layout_bishi = 2131297189;

		/** The "layout_black" resource. */
		public static final int layout_black = 2131298049;

		/** The "layout_black_list" resource. */
		public static final int layout_black_list = 2131298099;

		/** The "layout_bottom_invite" resource. */
		public static final int layout_bottom_invite = 2131296607;

		/** The "layout_buttons" resource. */
		public static final int layout_buttons = 2131296831;

		/** The "layout_change_identity" resource. */
		public static final int layout_change_identity = 2131298011;

		/** The "layout_chat" resource. */
		public static final int layout_chat = 2131298152;

		/** The "layout_chat_root" resource. */
		public static final int layout_chat_root = 2131298082;

		/** The "layout_complet_account" resource. */
		public static final int layout_complet_account = 2131298227;

		/** The "layout_content" resource. */
		public static final int layout_content = 2131297307;

		/** The "layout_corp_card" resource. */
		public static final int layout_corp_card = 2131296980;

		/** The "layout_corps" resource. */
		public static final int layout_corps = 2131296630;

		/** The "layout_cropname" resource. */
		public static final int layout_cropname = 2131298231;

		/** The "layout_dusclaimer_content" resource. */
		public static final int layout_dusclaimer_content = 2131296828;

		/** The "layout_edu_experience" resource. */
		public static final int layout_edu_experience = 2131298130;

		/** The "layout_email" resource. */
		public static final int layout_email = 2131297953;

		/** The "layout_empty" resource. */
		public static final int layout_empty = 2131297109;

		/** The "layout_evaluate_rl_title" resource. */
		public static final int layout_evaluate_rl_title = 2131298136;

		/** The "layout_evaluates" resource. */
		public static final int layout_evaluates = 2131298107;

		/** The "layout_face_offer" resource. */
		public static final int layout_face_offer = 2131298206;

		/** The "layout_feedback_content" resource. */
		public static final int layout_feedback_content = 2131296776;

		/** The "layout_feedback_title" resource. */
		public static final int layout_feedback_title = 2131296796;

		/** The "layout_foot" resource. */
		public static final int layout_foot = 2131298148;

		/** The "layout_footer" resource. */
		public static final int layout_footer = 2131298087;

		/** The "layout_footer_container" resource. */
		public static final int layout_footer_container = 2131296675;

		/** The "layout_friends" resource. */
		public static final int layout_friends = 2131298149;

		/** The "layout_givegood" resource. */
		public static final int layout_givegood = 2131297496;

		/** The "layout_gouda_job_info" resource. */
		public static final int layout_gouda_job_info = 2131296956;

		/** The "layout_hr" resource. */
		public static final int layout_hr = 2131298025;

		/** The "layout_hr_jobs" resource. */
		public static final int layout_hr_jobs = 2131298484;

		/** The "layout_ignore" resource. */
		public static final int layout_ignore = 2131296610;

		/** The "layout_iii" resource. */
		public static final int layout_iii = 2131296491;

		/** The "layout_interview_schedule" resource. */
		public static final int layout_interview_schedule = 2131298032;

		/** The "layout_item" resource. */
		public static final int layout_item = 2131297398;

		/** The "layout_jober" resource. */
		public static final int layout_jober = 2131298230;

		/** The "layout_login" resource. */
		public static final int layout_login = 2131297994;

		/** The "layout_me_collect" resource. */
		public static final int layout_me_collect = 2131298022;

		/** The "layout_me_feedback" resource. */
		public static final int layout_me_feedback = 2131298019;

		/** The "layout_me_more" resource. */
		public static final int layout_me_more = 2131298051;

		/** The "layout_me_notify" resource. */
		public static final int layout_me_notify = 2131298046;

		/** The "layout_me_relative" resource. */
		public static final int layout_me_relative = 2131296488;

		/** The "layout_me_visitor" resource. */
		public static final int layout_me_visitor = 2131298039;

		/** The "layout_mianshi" resource. */
		public static final int layout_mianshi = 2131297192;

		/** The "layout_more" resource. */
		public static final int layout_more = 2131296635;

		/** The "layout_my_contacts" resource. */
		public static final int layout_my_contacts = 2131298035;

		/** The "layout_my_job_or_recruiment" resource. */
		public static final int layout_my_job_or_recruiment = 2131298009;

		/** The "layout_my_subscription" resource. */
		public static final int layout_my_subscription = 2131298016;

		/** The "layout_network_error" resource. */
		public static final int layout_network_error = 2131298014;

		/** The "layout_news_tips" resource. */
		public static final int layout_news_tips = 2131298208;

		/** The "layout_night_push" resource. */
		public static final int layout_night_push = 2131298212;

		/** The "layout_no_ability" resource. */
		public static final int layout_no_ability = 2131298121;

		/** The "layout_no_evaluate" resource. */
		public static final int layout_no_evaluate = 2131298139;

		/** The "layout_no_tags" resource. */
		public static final int layout_no_tags = 2131296526;

		/** The "layout_normal" resource. */
		public static final int layout_normal = 2131298015;

		/** The "layout_official_website" resource. */
		public static final int layout_official_website = 2131297499;

		/** The "layout_openers" resource. */
		public static final int layout_openers = 2131298459;

		/** The "layout_phone" resource. */
		public static final int layout_phone = 2131297951;

		/** The "layout_position" resource. */
		public static final int layout_position = 2131298029;

		/** The "layout_process" resource. */
		public static final int layout_process = 2131297185;

		/** The "layout_pub" resource. */
		public static final int layout_pub = 2131297704;

		/** The "layout_pub_position_jianzhi" resource. */
		public static final int layout_pub_position_jianzhi = 2131296528;

		/** The "layout_pub_position_quanzhi" resource. */
		public static final int layout_pub_position_quanzhi = 2131296527;

		/** The "layout_pub_position_shixi" resource. */
		public static final int layout_pub_position_shixi = 2131296529;

		/** The "layout_push_discuss" resource. */
		public static final int layout_push_discuss = 2131298210;

		/** The "layout_push_friend" resource. */
		public static final int layout_push_friend = 2131297533;

		/** The "layout_push_msg" resource. */
		public static final int layout_push_msg = 2131297537;

		/** The "layout_push_phone" resource. */
		public static final int layout_push_phone = 2131297529;

		/** The "layout_push_position" resource. */
		public static final int layout_push_position = 2131297535;

		/** The "layout_push_school" resource. */
		public static final int layout_push_school = 2131298214;

		/** The "layout_push_send" resource. */
		public static final int layout_push_send = 2131296811;

		/** The "layout_pwd" resource. */
		public static final int layout_pwd = 2131296575;

		/** The "layout_recent_visitor" resource. */
		public static final int layout_recent_visitor = 2131298103;

		/** The "layout_resend" resource. */
		public static final int layout_resend = 2131297288;

		/** The "layout_resume" resource. */
		public static final int layout_resume = 2131298043;

		/** The "layout_right" resource. */
		public static final int layout_right = 2131298085;

		/** The "layout_rl_title" resource. */
		public static final int layout_rl_title = 2131298164;

		/** The "layout_save" resource. */
		public static final int layout_save = 2131297198;

		/** The "layout_schoolname" resource. */
		public static final int layout_schoolname = 2131298237;

		/** The "layout_select_role" resource. */
		public static final int layout_select_role = 2131298270;

		/** The "layout_service_tel" resource. */
		public static final int layout_service_tel = 2131297501;

		/** The "layout_set_about" resource. */
		public static final int layout_set_about = 2131298288;

		/** The "layout_set_account" resource. */
		public static final int layout_set_account = 2131298286;

		/** The "layout_set_clean" resource. */
		public static final int layout_set_clean = 2131297497;

		/** The "layout_set_feedback" resource. */
		public static final int layout_set_feedback = 2131298290;

		/** The "layout_set_help" resource. */
		public static final int layout_set_help = 2131298289;

		/** The "layout_set_opinion" resource. */
		public static final int layout_set_opinion = 2131298296;

		/** The "layout_set_private" resource. */
		public static final int layout_set_private = 2131298287;

		/** The "layout_set_push" resource. */
		public static final int layout_set_push = 2131298285;

		/** The "layout_similar_jobs" resource. */
		public static final int layout_similar_jobs = 2131298479;

		/** The "layout_skilltags" resource. */
		public static final int layout_skilltags = 2131298157;

		/** The "layout_slide_left" resource. */
		public static final int layout_slide_left = 2131298305;

		/** The "layout_slide_view_chance" resource. */
		public static final int layout_slide_view_chance = 2131298302;

		/** The "layout_student" resource. */
		public static final int layout_student = 2131298236;

		/** The "layout_subject" resource. */
		public static final int layout_subject = 2131298238;

		/** The "layout_subscribe_no_data" resource. */
		public static final int layout_subscribe_no_data = 2131296570;

		/** The "layout_swipe_hint" resource. */
		public static final int layout_swipe_hint = 2131297985;

		/** The "layout_tag" resource. */
		public static final int layout_tag = 2131296523;

		/** The "layout_title" resource. */
		public static final int layout_title = 2131296752;

		/** The "layout_unhandled_person" resource. */
		public static final int layout_unhandled_person = 2131298026;

		/** The "layout_wangshen" resource. */
		public static final int layout_wangshen = 2131297186;

		/** The "layout_whole_item" resource. */
		public static final int layout_whole_item = 2131297272;

		/** The "layout_work_experience" resource. */
		public static final int layout_work_experience = 2131298169;

		/** The "layout_xueli" resource. */
		public static final int layout_xueli = 2131298240;

		/** The "lecture" resource. */
		public static final int lecture = 2131296480;

		/** The "lecture_layout" resource. */
		public static final int lecture_layout = 2131296479;

		/** The "left" resource. */
		public static final int left = 2131296283;

		/** The "leftBtn" resource. */
		public static final int leftBtn = 2131296388;

		/** The "left_bottom" resource. */
		public static final int left_bottom = 2131297211;

		/** The "left_btn" resource. */
		public static final int left_btn = 2131296725;

		/** The "left_chat_layout" resource. */
		public static final int left_chat_layout = 2131296643;

		/** The "left_drawer" resource. */
		public static final int left_drawer = 2131298447;

		/** The "left_iv" resource. */
		public static final int left_iv = 2131296408;

		/** The "letter" resource. */
		public static final int letter = 2131296588;

		/** The "line_middle" resource. */
		public static final int line_middle = 2131297301;

		/** The "line_tagList" resource. */
		public static final int line_tagList = 2131296962;

		/** The "line_tv" resource. */
		public static final int line_tv = 2131297605;

		/** The "linearLayout0" resource. */
		public static final int linearLayout0 = 2131298470;

		/** The "linearLayout1" resource. */
		public static final int linearLayout1 = 2131297352;

		/** The "linearLayout2" resource. */
		public static final int linearLayout2 = 2131297515;

		/** The "linearLayout3" resource. */
		public static final int linearLayout3 = 2131297519;

		/** The "linearLayout4" resource. */
		public static final int linearLayout4 = 2131298159;

		/** The "linearLayout5" resource. */
		public static final int linearLayout5 = 2131297407;

		/** The "linearLayout6" resource. */
		public static final int linearLayout6 = 2131297408;

		/** The "linearLayout7" resource. */
		public static final int linearLayout7 = 2131297950;

		/** The "linearLayout_main" resource. */
		public static final int linearLayout_main = 2131298158;

		/** The "linearLayout_null" resource. */
		public static final int linearLayout_null = 2131298161;

		/** The "linking_out_first_button" resource. */
		public static final int linking_out_first_button = 2131296744;

		/** The "linking_out_message" resource. */
		public static final int linking_out_message = 2131296743;

		/** The "linking_out_negative_text" resource. */
		public static final int linking_out_negative_text = 2131296747;

		/** The "linking_out_positive_text" resource. */
		public static final int linking_out_positive_text = 2131296745;

		/** The "linking_out_second_button" resource. */
		public static final int linking_out_second_button = 2131296746;

		/** The "linking_out_third_button" resource. */
		public static final int linking_out_third_button = 2131296748;

		/** The "linking_out_title" resource. */
		public static final int linking_out_title = 2131296741;

		/** The "linking_out_url" resource. */
		public static final int linking_out_url = 2131296742;

		/** The "list" resource. */
		public static final int list = 2131296708;

		/** The "listComments" resource. */
		public static final int listComments = 2131296783;

		/** The "listView" resource. */
		public static final int listView = 2131296627;

		/** The "list_line" resource. */
		public static final int list_line = 2131298418;

		/** The "list_line_2" resource. */
		public static final int list_line_2 = 2131298419;

		/** The "list_view" resource. */
		public static final int list_view = 2131297018;

		/** The "listview" resource. */
		public static final int listview = 2131296503;

		/** The "listview1" resource. */
		public static final int listview1 = 2131296313;

		/** The "listview2" resource. */
		public static final int listview2 = 2131296315;

		/** The "listview3" resource. */
		public static final int listview3 = 2131296317;

		/** The "listview4" resource. */
		public static final int listview4 = 2131296319;

		/** The "listview5" resource. */
		public static final int listview5 = 2131296321;

		/** The "listview6" resource. */
		public static final int listview6 = 2131296323;

		/** The "listview7" resource. */
		public static final int listview7 = 2131296325;

		/** The "listview8" resource. */
		public static final int listview8 = 2131296327;

		/** The "llContainer" resource. */
		public static final int llContainer = 2131297590;

		/** The "llEmpty" resource. */
		public static final int llEmpty = 2131297591;

		/** The "ll_Left" resource. */
		public static final int ll_Left = 2131296987;

		/** The "ll_ProfessionalLayout" resource. */
		public static final int ll_ProfessionalLayout = 2131298547;

		/** The "ll_Right" resource. */
		public static final int ll_Right = 2131296989;

		/** The "ll_accost_continue" resource. */
		public static final int ll_accost_continue = 2131296710;

		/** The "ll_account" resource. */
		public static final int ll_account = 2131296464;

		/** The "ll_add_new_experience" resource. */
		public static final int ll_add_new_experience = 2131297392;

		/** The "ll_addchoose" resource. */
		public static final int ll_addchoose = 2131297635;

		/** The "ll_addressLayout" resource. */
		public static final int ll_addressLayout = 2131296659;

		/** The "ll_applyback_detail" resource. */
		public static final int ll_applyback_detail = 2131296367;

		/** The "ll_audit" resource. */
		public static final int ll_audit = 2131297052;

		/** The "ll_auth_code" resource. */
		public static final int ll_auth_code = 2131296468;

		/** The "ll_back" resource. */
		public static final int ll_back = 2131296407;

		/** The "ll_base_info" resource. */
		public static final int ll_base_info = 2131297121;

		/** The "ll_baseinfo" resource. */
		public static final int ll_baseinfo = 2131297922;

		/** The "ll_bg1" resource. */
		public static final int ll_bg1 = 2131298613;

		/** The "ll_bg2" resource. */
		public static final int ll_bg2 = 2131298616;

		/** The "ll_bg3" resource. */
		public static final int ll_bg3 = 2131298618;

		/** The "ll_bg4" resource. */
		public static final int ll_bg4 = 2131298621;

		/** The "ll_bottom" resource. */
		public static final int ll_bottom = 2131297774;

		/** The "ll_candidate_filter_container" resource. */
		public static final int ll_candidate_filter_container = 2131296823;

		/** The "ll_center" resource. */
		public static final int ll_center = 2131297220;

		/** The "ll_chat_now" resource. */
		public static final int ll_chat_now = 2131296640;

		/** The "ll_city" resource. */
		public static final int ll_city = 2131296619;

		/** The "ll_class" resource. */
		public static final int ll_class = 2131297888;

		/** The "ll_college" resource. */
		public static final int ll_college = 2131297870;

		/** The "ll_companyTypeLayout" resource. */
		public static final int ll_companyTypeLayout = 2131296663;

		/** The "ll_company_and_title" resource. */
		public static final int ll_company_and_title = 2131297124;

		/** The "ll_company_detail" resource. */
		public static final int ll_company_detail = 2131296979;

		/** The "ll_container" resource. */
		public static final int ll_container = 2131296691;

		/** The "ll_content" resource. */
		public static final int ll_content = 2131297012;

		/** The "ll_corp_and_position" resource. */
		public static final int ll_corp_and_position = 2131297338;

		/** The "ll_corp_school" resource. */
		public static final int ll_corp_school = 2131296843;

		/** The "ll_degreeLayout" resource. */
		public static final int ll_degreeLayout = 2131298524;

		/** The "ll_degree_select" resource. */
		public static final int ll_degree_select = 2131297876;

		/** The "ll_delete_position" resource. */
		public static final int ll_delete_position = 2131297006;

		/** The "ll_department" resource. */
		public static final int ll_department = 2131297013;

		/** The "ll_diy" resource. */
		public static final int ll_diy = 2131296799;

		/** The "ll_edit_position" resource. */
		public static final int ll_edit_position = 2131296999;

		/** The "ll_empty" resource. */
		public static final int ll_empty = 2131296930;

		/** The "ll_empty_view" resource. */
		public static final int ll_empty_view = 2131296933;

		/** The "ll_facechoose" resource. */
		public static final int ll_facechoose = 2131297614;

		/** The "ll_filter_container" resource. */
		public static final int ll_filter_container = 2131296804;

		/** The "ll_followed_company_dynamic" resource. */
		public static final int ll_followed_company_dynamic = 2131296632;

		/** The "ll_fulltime" resource. */
		public static final int ll_fulltime = 2131297025;

		/** The "ll_get_contact" resource. */
		public static final int ll_get_contact = 2131297057;

		/** The "ll_get_contacts" resource. */
		public static final int ll_get_contacts = 2131297063;

		/** The "ll_gouda_next" resource. */
		public static final int ll_gouda_next = 2131296641;

		/** The "ll_hot_search" resource. */
		public static final int ll_hot_search = 2131296924;

		/** The "ll_hrname_and_corp" resource. */
		public static final int ll_hrname_and_corp = 2131296363;

		/** The "ll_import" resource. */
		public static final int ll_import = 2131296951;

		/** The "ll_industry_select" resource. */
		public static final int ll_industry_select = 2131297864;

		/** The "ll_industy" resource. */
		public static final int ll_industy = 2131296622;

		/** The "ll_industyLayout" resource. */
		public static final int ll_industyLayout = 2131296661;

		/** The "ll_input" resource. */
		public static final int ll_input = 2131297606;

		/** The "ll_interested" resource. */
		public static final int ll_interested = 2131297058;

		/** The "ll_interested_in_each_other" resource. */
		public static final int ll_interested_in_each_other = 2131296995;

		/** The "ll_intern" resource. */
		public static final int ll_intern = 2131297033;

		/** The "ll_interview_accept_and_drop" resource. */
		public static final int ll_interview_accept_and_drop = 2131296373;

		/** The "ll_item" resource. */
		public static final int ll_item = 2131298851;

		/** The "ll_left_workExperience" resource. */
		public static final int ll_left_workExperience = 2131296868;

		/** The "ll_line_view" resource. */
		public static final int ll_line_view = 2131298316;

		/** The "ll_loading_text" resource. */
		public static final int ll_loading_text = 2131298260;

		/** The "ll_major" resource. */
		public static final int ll_major = 2131297872;

		/** The "ll_major_select" resource. */
		public static final int ll_major_select = 2131297874;

		/** The "ll_network_error" resource. */
		public static final int ll_network_error = 2131296939;

		/** The "ll_operated" resource. */
		public static final int ll_operated = 2131297335;

		/** The "ll_operation" resource. */
		public static final int ll_operation = 2131297332;

		/** The "ll_part_time" resource. */
		public static final int ll_part_time = 2131298464;

		/** The "ll_parttime" resource. */
		public static final int ll_parttime = 2131297041;

		/** The "ll_password" resource. */
		public static final int ll_password = 2131298865;

		/** The "ll_person" resource. */
		public static final int ll_person = 2131297850;

		/** The "ll_point" resource. */
		public static final int ll_point = 2131297130;

		/** The "ll_position" resource. */
		public static final int ll_position = 2131297861;

		/** The "ll_positionTypeLayout" resource. */
		public static final int ll_positionTypeLayout = 2131298632;

		/** The "ll_position_addr" resource. */
		public static final int ll_position_addr = 2131296901;

		/** The "ll_position_category" resource. */
		public static final int ll_position_category = 2131297015;

		/** The "ll_position_category_select" resource. */
		public static final int ll_position_category_select = 2131297867;

		/** The "ll_position_city" resource. */
		public static final int ll_position_city = 2131296805;

		/** The "ll_position_days" resource. */
		public static final int ll_position_days = 2131296908;

		/** The "ll_position_degree" resource. */
		public static final int ll_position_degree = 2131296892;

		/** The "ll_position_detail" resource. */
		public static final int ll_position_detail = 2131297020;

		/** The "ll_position_exp" resource. */
		public static final int ll_position_exp = 2131296889;

		/** The "ll_position_intro" resource. */
		public static final int ll_position_intro = 2131296898;

		/** The "ll_position_jianzhi_name" resource. */
		public static final int ll_position_jianzhi_name = 2131298177;

		/** The "ll_position_jianzhi_salary" resource. */
		public static final int ll_position_jianzhi_salary = 2131298182;

		/** The "ll_position_jianzhi_time" resource. */
		public static final int ll_position_jianzhi_time = 2131298179;

		/** The "ll_position_jianzhi_type" resource. */
		public static final int ll_position_jianzhi_type = 2131298175;

		/** The "ll_position_lightspot" resource. */
		public static final int ll_position_lightspot = 2131296895;

		/** The "ll_position_name" resource. */
		public static final int ll_position_name = 2131296884;

		/** The "ll_position_quanzhi_exp" resource. */
		public static final int ll_position_quanzhi_exp = 2131298189;

		/** The "ll_position_quanzhi_name" resource. */
		public static final int ll_position_quanzhi_name = 2131298187;

		/** The "ll_position_quanzhi_salary" resource. */
		public static final int ll_position_quanzhi_salary = 2131298192;

		/** The "ll_position_quanzhi_type" resource. */
		public static final int ll_position_quanzhi_type = 2131298185;

		/** The "ll_position_salary" resource. */
		public static final int ll_position_salary = 2131296886;

		/** The "ll_position_settling" resource. */
		public static final int ll_position_settling = 2131296918;

		/** The "ll_position_shixi_name" resource. */
		public static final int ll_position_shixi_name = 2131298197;

		/** The "ll_position_shixi_salary" resource. */
		public static final int ll_position_shixi_salary = 2131298201;

		/** The "ll_position_shixi_type" resource. */
		public static final int ll_position_shixi_type = 2131298195;

		/** The "ll_position_sub_type" resource. */
		public static final int ll_position_sub_type = 2131296911;

		/** The "ll_position_time" resource. */
		public static final int ll_position_time = 2131296915;

		/** The "ll_position_type" resource. */
		public static final int ll_position_type = 2131296881;

		/** The "ll_postionType" resource. */
		public static final int ll_postionType = 2131298262;

		/** The "ll_radio_group" resource. */
		public static final int ll_radio_group = 2131298356;

		/** The "ll_recent" resource. */
		public static final int ll_recent = 2131297856;

		/** The "ll_republish_or_edit_position" resource. */
		public static final int ll_republish_or_edit_position = 2131297003;

		/** The "ll_right" resource. */
		public static final int ll_right = 2131296929;

		/** The "ll_right_workplace" resource. */
		public static final int ll_right_workplace = 2131296870;

		/** The "ll_salary_setting" resource. */
		public static final int ll_salary_setting = 2131298466;

		/** The "ll_saleryLayout" resource. */
		public static final int ll_saleryLayout = 2131298264;

		/** The "ll_school" resource. */
		public static final int ll_school = 2131297847;

		/** The "ll_schoolTime" resource. */
		public static final int ll_schoolTime = 2131297883;

		/** The "ll_search_history" resource. */
		public static final int ll_search_history = 2131296923;

		/** The "ll_second_gridview" resource. */
		public static final int ll_second_gridview = 2131298062;

		/** The "ll_selected" resource. */
		public static final int ll_selected = 2131298066;

		/** The "ll_share_to_friend" resource. */
		public static final int ll_share_to_friend = 2131298604;

		/** The "ll_share_to_moments" resource. */
		public static final int ll_share_to_moments = 2131298603;

		/** The "ll_shenfen" resource. */
		public static final int ll_shenfen = 2131298299;

		/** The "ll_stop_position" resource. */
		public static final int ll_stop_position = 2131297001;

		/** The "ll_tab" resource. */
		public static final int ll_tab = 2131296449;

		/** The "ll_tag" resource. */
		public static final int ll_tag = 2131296624;

		/** The "ll_talent_filter_container" resource. */
		public static final int ll_talent_filter_container = 2131296822;

		/** The "ll_tap" resource. */
		public static final int ll_tap = 2131298349;

		/** The "ll_time" resource. */
		public static final int ll_time = 2131296621;

		/** The "ll_title_btn_save" resource. */
		public static final int ll_title_btn_save = 2131297546;

		/** The "ll_title_more" resource. */
		public static final int ll_title_more = 2131298154;

		/** The "ll_top" resource. */
		public static final int ll_top = 2131297845;

		/** The "ll_vip" resource. */
		public static final int ll_vip = 2131297127;

		/** The "ll_waiting_for_you" resource. */
		public static final int ll_waiting_for_you = 2131297893;

		/** The "ll_workingTime" resource. */
		public static final int ll_workingTime = 2131297879;

		/** The "ll_workplace" resource. */
		public static final int ll_workplace = 2131297017;

		/** The "ll_workyearsLayout" resource. */
		public static final int ll_workyearsLayout = 2131298266;

		/** The "load_error_layout" resource. */
		public static final int load_error_layout = 2131298112;

		/** The "load_more_progressBar" resource. */
		public static final int load_more_progressBar = 2131298406;

		/** The "load_progress_bar" resource. */
		public static final int load_progress_bar = 2131298877;

		/** The "loading_group" resource. */
		public static final int loading_group = 2131297078;

		/** The "loading_progress" resource. */
		public static final int loading_progress = 2131297073;

		/** The "loading_text" resource. */
		public static final int loading_text = 2131297079;

		/** The "loadstate_tv" resource. */
		public static final int loadstate_tv = 2131298563;

		/** The "local" resource. */
		public static final int local = 2131296267;

		/** The "location_icon" resource. */
		public static final int location_icon = 2131298630;

		/** The "login_forget_tip" resource. */
		public static final int login_forget_tip = 2131297527;

		/** The "logo" resource. */
		public static final int logo = 2131297277;

		/** The "logoUrl" resource. */
		public static final int logoUrl = 2131296653;

		/** The "lv_cer_labels" resource. */
		public static final int lv_cer_labels = 2131297799;

		/** The "lv_history" resource. */
		public static final int lv_history = 2131296879;

		/** The "lv_labels" resource. */
		public static final int lv_labels = 2131298482;

		/** The "lv_suggest" resource. */
		public static final int lv_suggest = 2131296880;

		/** The "mArrowImageView" resource. */
		public static final int mArrowImageView = 2131296816;

		/** The "mProgress" resource. */
		public static final int mProgress = 2131296829;

		/** The "main_me_count_warn" resource. */
		public static final int main_me_count_warn = 2131296457;

		/** The "main_message_count_warn" resource. */
		public static final int main_message_count_warn = 2131296456;

		/** The "main_radiogroup" resource. */
		public static final int main_radiogroup = 2131298451;

		/** The "manualOnly" resource. */
		public static final int manualOnly = 2131296278;

		/** The "material" resource. */
		public static final int material = 2131296287;

		/** The "meng_ceng" resource. */
		public static final int meng_ceng = 2131297224;

		/** The "menu_icon_imageView" resource. */
		public static final int menu_icon_imageView = 2131298416;

		/** The "menu_item_title" resource. */
		public static final int menu_item_title = 2131298143;

		/** The "menu_iv_myhead" resource. */
		public static final int menu_iv_myhead = 2131298144;

		/** The "menu_label_textView" resource. */
		public static final int menu_label_textView = 2131298417;

		/** The "menu_tv_majorname" resource. */
		public static final int menu_tv_majorname = 2131298147;

		/** The "menu_tv_myname" resource. */
		public static final int menu_tv_myname = 2131298145;

		/** The "menu_tv_schoolname" resource. */
		public static final int menu_tv_schoolname = 2131298146;

		/** The "message" resource. */
		public static final int message = 2131297201;

		/** The "messageLayout" resource. */
		public static final int messageLayout = 2131296712;

		/** The "message_chat_left" resource. */
		public static final int message_chat_left = 2131296646;

		/** The "message_chat_right" resource. */
		public static final int message_chat_right = 2131296650;

		/** The "message_container" resource. */
		public static final int message_container = 2131298056;

		/** The "mian_content" resource. */
		public static final int mian_content = 2131298550;

		/** The "mian_strategy_layout" resource. */
		public static final int mian_strategy_layout = 2131298538;

		/** The "middleLayout" resource. */
		public static final int middleLayout = 2131297518;

		/** The "mirror" resource. */
		public static final int mirror = 2131296272;

		/** The "mob_ref" resource. */
		public static final int mob_ref = 2131296593;

		/** The "more_arrow" resource. */
		public static final int more_arrow = 2131298044;

		/** The "more_arrow1" resource. */
		public static final int more_arrow1 = 2131298052;

		/** The "more_text" resource. */
		public static final int more_text = 2131298045;

		/** The "more_text1" resource. */
		public static final int more_text1 = 2131298053;

		/** The "more_tv" resource. */
		public static final int more_tv = 2131297686;

		/** The "most_search_item" resource. */
		public static final int most_search_item = 2131298582;

		/** The "most_search_lsitview" resource. */
		public static final int most_search_lsitview = 2131296827;

		/** The "most_select" resource. */
		public static final int most_select = 2131296389;

		/** The "mpulltorefreshscrollview" resource. */
		public static final int mpulltorefreshscrollview = 2131298605;

		/** The "msg_bt" resource. */
		public static final int msg_bt = 2131297755;

		/** The "my_collect_text" resource. */
		public static final int my_collect_text = 2131298024;

		/** The "my_contacts_arrow1" resource. */
		public static final int my_contacts_arrow1 = 2131298036;

		/** The "my_contacts_text" resource. */
		public static final int my_contacts_text = 2131298037;

		/** The "my_contacts_unhandle_text" resource. */
		public static final int my_contacts_unhandle_text = 2131298038;

		/** The "my_feedback_text" resource. */
		public static final int my_feedback_text = 2131298021;

		/** The "my_interview_invite_arrow" resource. */
		public static final int my_interview_invite_arrow = 2131297168;

		/** The "my_interview_schedule_arrow" resource. */
		public static final int my_interview_schedule_arrow = 2131297165;

		/** The "my_notify_arrow" resource. */
		public static final int my_notify_arrow = 2131298047;

		/** The "my_notify_unhandle_text" resource. */
		public static final int my_notify_unhandle_text = 2131298048;

		/** The "my_personConnect_text" resource. */
		public static final int my_personConnect_text = 2131296489;

		/** The "my_push_arrow" resource. */
		public static final int my_push_arrow = 2131298050;

		/** The "my_visitor_arrow1" resource. */
		public static final int my_visitor_arrow1 = 2131298040;

		/** The "my_visitor_text" resource. */
		public static final int my_visitor_text = 2131298041;

		/** The "my_visitor_unhandle_text" resource. */
		public static final int my_visitor_unhandle_text = 2131298042;

		/** The "my_webwiew" resource. */
		public static final int my_webwiew = 2131296830;

		/** The "name" resource. */
		public static final int name = 2131296487;

		/** The "nameLayout" resource. */
		public static final int nameLayout = 2131296677;

		/** The "nameLayout_rencaiku" resource. */
		public static final int nameLayout_rencaiku = 2131297400;

		/** The "name_vip" resource. */
		public static final int name_vip = 2131297278;

		/** The "neirong_layout" resource. */
		public static final int neirong_layout = 2131297403;

		/** The "network" resource. */
		public static final int network = 2131296268;

		/** The "network_error_attention" resource. */
		public static final int network_error_attention = 2131296782;

		/** The "network_error_detail" resource. */
		public static final int network_error_detail = 2131297540;

		/** The "network_error_sp" resource. */
		public static final int network_error_sp = 2131297576;

		/** The "network_error_ss" resource. */
		public static final int network_error_ss = 2131297584;

		/** The "new_contacts_count" resource. */
		public static final int new_contacts_count = 2131298425;

		/** The "new_subscribe" resource. */
		public static final int new_subscribe = 2131298624;

		/** The "newpwd_tv_layout" resource. */
		public static final int newpwd_tv_layout = 2131298248;

		/** The "news_btn" resource. */
		public static final int news_btn = 2131298209;

		/** The "next_btn" resource. */
		public static final int next_btn = 2131297792;

		/** The "night_push_bt" resource. */
		public static final int night_push_bt = 2131298213;

		/** The "no_data_layout" resource. */
		public static final int no_data_layout = 2131296383;

		/** The "no_say" resource. */
		public static final int no_say = 2131298551;

		/** The "not_friends_chat_bt" resource. */
		public static final int not_friends_chat_bt = 2131298096;

		/** The "notifications_pull_listview" resource. */
		public static final int notifications_pull_listview = 2131296483;

		/** The "number" resource. */
		public static final int number = 2131296427;

		/** The "oldPare" resource. */
		public static final int oldPare = 2131297249;

		/** The "open_verify_bt" resource. */
		public static final int open_verify_bt = 2131298098;

		/** The "operate_content" resource. */
		public static final int operate_content = 2131298529;

		/** The "operate_parent" resource. */
		public static final int operate_parent = 2131298528;

		/** The "otherText" resource. */
		public static final int otherText = 2131298571;

		/** The "other_name" resource. */
		public static final int other_name = 2131298631;

		/** The "other_text" resource. */
		public static final int other_text = 2131297311;

		/** The "pager" resource. */
		public static final int pager = 2131296429;

		/** The "pager_indicator" resource. */
		public static final int pager_indicator = 2131296733;

		/** The "pager_indicator2" resource. */
		public static final int pager_indicator2 = 2131298611;

		/** The "partimeename" resource. */
		public static final int partimeename = 2131298568;

		/** The "pass_regist_error_tip" resource. */
		public static final int pass_regist_error_tip = 2131297601;

		/** The "phone_lyaout" resource. */
		public static final int phone_lyaout = 2131297312;

		/** The "phone_num_text" resource. */
		public static final int phone_num_text = 2131297313;

		/** The "phone_regist_error_tip" resource. */
		public static final int phone_regist_error_tip = 2131297599;

		/** The "phone_text" resource. */
		public static final int phone_text = 2131298245;
        public static final int tv_total_visitor=0x7f090738;
        public static final int tv_unhandled_person_count=0x7f0906ec;
        public static final int tv_username=0x7f090a25;
        public static final int tv_value_city=0x7f0905ed;
        public static final int tv_value_exp=0x7f0905e6;
        public static final int tv_value_hangye=0x7f0905e0;
        public static final int tv_value_jobtype=0x7f0905e3;
        public static final int tv_value_sexual=0x7f0905ec;
        public static final int tv_value_xueli=0x7f0905e9;
        public static final int tv_verification_code_login=0x7f0906c9;
        public static final int tv_verify_and_login=0x7f090143;
        public static final int tv_vip=0x7f090368;
        public static final int tv_vip_due_time=0x7f090369;
        public static final int tv_wangshen=0x7f0903a3;
        public static final int tv_wangshen_time=0x7f0903a4;
        public static final int tv_words_number=0x7f0905da;
        public static final int tv_workExperience=0x7f090265;
        public static final int tv_work_exp=0x7f09046d;
        public static final int tv_work_exp_edit=0x7f090778;
        public static final int tv_work_or_school=0x7f090644;
        public static final int tv_work_years_fulltime=0x7f090306;
        public static final int tv_workingTime=0x7f090658;
        public static final int tv_workplace=0x7f090267;
        public static final int tv_workplace_fulltime=0x7f090304;
        public static final int tv_workplace_intern=0x7f09030c;
        public static final int tv_workplace_parttime=0x7f090314;
        public static final int tv_workyear=0x7f09069d;
        public static final int tv_xiaozhao=0x7f090815;
        public static final int tv_xuanjianghui=0x7f090819;
        public static final int tv_xueli=0x7f0905e8;
        public static final int tvpassword=0x7f09071c;
        public static final int typeName=0x7f090443;
        public static final int type_btn=0x7f09022e;
        public static final int type_layout=0x7f09022d;
        public static final int type_text=0x7f090479;
        public static final int type_tx=0x7f09022f;
        public static final int umeng_common_icon_view=0x7f09094b;
        public static final int umeng_common_notification=0x7f09094f;
        public static final int umeng_common_notification_controller=0x7f09094c;
        public static final int umeng_common_progress_bar=0x7f090952;
        public static final int umeng_common_progress_text=0x7f090951;
        public static final int umeng_common_rich_notification_cancel=0x7f09094e;
        public static final int umeng_common_rich_notification_continue=0x7f09094d;
        public static final int umeng_common_title=0x7f090950;
        public static final int umeng_fb_back=0x7f090954;
        public static final int umeng_fb_contact_header=0x7f090953;
        public static final int umeng_fb_contact_info=0x7f090956;
        public static final int umeng_fb_contact_update_at=0x7f090957;
        public static final int umeng_fb_conversation_contact_entry=0x7f090959;
        public static final int umeng_fb_conversation_header=0x7f090958;
        public static final int umeng_fb_conversation_list_wrapper=0x7f09095a;
        public static final int umeng_fb_conversation_umeng_logo=0x7f09095f;
        public static final int umeng_fb_list_reply_header=0x7f090960;
        public static final int umeng_fb_reply_content=0x7f09095e;
        public static final int umeng_fb_reply_content_wrapper=0x7f09095c;
        public static final int umeng_fb_reply_date=0x7f090961;
        public static final int umeng_fb_reply_list=0x7f09095b;
        public static final int umeng_fb_save=0x7f090955;
        public static final int umeng_fb_send=0x7f09095d;
        public static final int umeng_socialize_action_comment_im=0x7f090964;
        public static final int umeng_socialize_action_comment_tv=0x7f090965;
        public static final int umeng_socialize_action_like_tv=0x7f090969;
        public static final int umeng_socialize_action_pv_im=0x7f090971;
        public static final int umeng_socialize_action_pv_tv=0x7f090972;
        public static final int umeng_socialize_action_share_im=0x7f09096c;
        public static final int umeng_socialize_action_share_tv=0x7f09096d;
        public static final int umeng_socialize_action_user_center_im=0x7f09096f;
        public static final int umeng_socialize_action_user_center_tv=0x7f090970;
        public static final int umeng_socialize_alert_body=0x7f09097a;
        public static final int umeng_socialize_alert_button=0x7f09097c;
        public static final int umeng_socialize_alert_footer=0x7f09097b;
        public static final int umeng_socialize_avatar_imv=0x7f090974;
        public static final int umeng_socialize_bind_cancel=0x7f090983;
        public static final int umeng_socialize_bind_douban=0x7f090981;
        public static final int umeng_socialize_bind_no_tip=0x7f090982;
        public static final int umeng_socialize_bind_qzone=0x7f09097d;
        public static final int umeng_socialize_bind_renren=0x7f090980;
        public static final int umeng_socialize_bind_sina=0x7f09097f;
        public static final int umeng_socialize_bind_tel=0x7f09097e;
        public static final int umeng_socialize_comment_avatar=0x7f090986;
        public static final int umeng_socialize_comment_bt=0x7f090963;
        public static final int umeng_socialize_comment_item=0x7f090984;
        public static final int umeng_socialize_comment_item_content=0x7f090988;
        public static final int umeng_socialize_comment_item_has_location=0x7f09098a;
        public static final int umeng_socialize_comment_item_name=0x7f090987;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f090985;
        public static final int umeng_socialize_comment_item_time=0x7f090989;
        public static final int umeng_socialize_comment_list=0x7f090994;
        public static final int umeng_socialize_comment_list_progress=0x7f090995;
        public static final int umeng_socialize_comment_more_root=0x7f09098e;
        public static final int umeng_socialize_comment_write=0x7f090993;
        public static final int umeng_socialize_content=0x7f09098f;
        public static final int umeng_socialize_divider=0x7f0909d7;
        public static final int umeng_socialize_first_area=0x7f09099a;
        public static final int umeng_socialize_first_area_title=0x7f090999;
        public static final int umeng_socialize_follow=0x7f0909a2;
        public static final int umeng_socialize_follow_check=0x7f0909a3;
        public static final int umeng_socialize_follow_layout=0x7f0909b5;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0909a0;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f09099d;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f09099f;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f09099e;
        public static final int umeng_socialize_funcation_area=0x7f090962;
        public static final int umeng_socialize_ic=0x7f0909cb;
        public static final int umeng_socialize_icon=0x7f0909d4;
        public static final int umeng_socialize_info=0x7f09098d;
        public static final int umeng_socialize_like_bt=0x7f090966;
        public static final int umeng_socialize_like_bt_progress=0x7f09096a;
        public static final int umeng_socialize_like_bt_show=0x7f090967;
        public static final int umeng_socialize_like_icon=0x7f090968;
        public static final int umeng_socialize_line_edit=0x7f090992;
        public static final int umeng_socialize_line_serach=0x7f090976;
        public static final int umeng_socialize_load_error=0x7f0909c9;
        public static final int umeng_socialize_location_ic=0x7f0909ab;
        public static final int umeng_socialize_location_progressbar=0x7f0909ac;
        public static final int umeng_socialize_loginAddr=0x7f0909d0;
        public static final int umeng_socialize_loginButton=0x7f0909cf;
        public static final int umeng_socialize_loginNm=0x7f0909cd;
        public static final int umeng_socialize_login_switch=0x7f0909ce;
        public static final int umeng_socialize_map=0x7f09098b;
        public static final int umeng_socialize_map_invisable=0x7f09098c;
        public static final int umeng_socialize_msg=0x7f0909d5;
        public static final int umeng_socialize_pb=0x7f090991;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0909a7;
        public static final int umeng_socialize_post_comment_edittext=0x7f0909ae;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0909a8;
        public static final int umeng_socialize_post_comment_location=0x7f0909a9;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0909aa;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0909a6;
        public static final int umeng_socialize_post_cws_ic=0x7f0909af;
        public static final int umeng_socialize_post_cws_selected=0x7f0909b0;
        public static final int umeng_socialize_post_fetch_image=0x7f0909b4;
        public static final int umeng_socialize_post_ws_area=0x7f0909ad;
        public static final int umeng_socialize_progress=0x7f090978;
        public static final int umeng_socialize_second_area=0x7f09099c;
        public static final int umeng_socialize_second_area_title=0x7f09099b;
        public static final int umeng_socialize_share_area=0x7f0909d1;
        public static final int umeng_socialize_share_at=0x7f0909b7;
        public static final int umeng_socialize_share_bottom_area=0x7f0909b3;
        public static final int umeng_socialize_share_bt=0x7f09096b;
        public static final int umeng_socialize_share_config_area=0x7f0909d3;
        public static final int umeng_socialize_share_edittext=0x7f0909bb;
        public static final int umeng_socialize_share_location=0x7f0909b6;
        public static final int umeng_socialize_share_previewImg=0x7f0909b8;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0909ba;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0909b9;
        public static final int umeng_socialize_share_root=0x7f0909b1;
        public static final int umeng_socialize_share_titlebar=0x7f0909b2;
        public static final int umeng_socialize_share_tv=0x7f0909d2;
        public static final int umeng_socialize_share_word_num=0x7f0909bc;
        public static final int umeng_socialize_shareboard_image=0x7f0909be;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0909bf;
        public static final int umeng_socialize_spinner_img=0x7f0909c0;
        public static final int umeng_socialize_spinner_txt=0x7f0909c1;
        public static final int umeng_socialize_text=0x7f090990;
        public static final int umeng_socialize_text_view=0x7f090975;
        public static final int umeng_socialize_tipinfo=0x7f090979;
        public static final int umeng_socialize_title=0x7f090997;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0909c2;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0909c3;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0909c4;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0909c7;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0909c8;
        public static final int umeng_socialize_title_middle_left=0x7f0909c5;
        public static final int umeng_socialize_title_middle_right=0x7f0909c6;
        public static final int umeng_socialize_title_tv=0x7f0909cc;
        public static final int umeng_socialize_titlebar=0x7f0909a1;
        public static final int umeng_socialize_toggle=0x7f0909d6;
        public static final int umeng_socialize_ucenter_info=0x7f0909ca;
        public static final int umeng_socialize_user_center_bt=0x7f09096e;
        public static final int umeng_update_content=0x7f0909da;
        public static final int umeng_update_id_cancel=0x7f0909dc;
        public static final int umeng_update_id_check=0x7f0909db;
        public static final int umeng_update_id_close=0x7f0909d9;
        public static final int umeng_update_id_ignore=0x7f0909de;
        public static final int umeng_update_id_ok=0x7f0909dd;
        public static final int umeng_update_wifi_indicator=0x7f0909d8;
        public static final int umeng_xp_ScrollView=0x7f090998;
        public static final int umeng_xp_actionBar=0x7f0909e6;
        public static final int umeng_xp_ad_action_btn=0x7f0909ff;
        public static final int umeng_xp_appIcon0=0x7f0909e2;
        public static final int umeng_xp_appname=0x7f0909f5;
        public static final int umeng_xp_back=0x7f0909ec;
        public static final int umeng_xp_banner=0x7f0909f2;
        public static final int umeng_xp_banner_bg=0x7f0909e1;
        public static final int umeng_xp_banner_more_txt=0x7f090a01;
        public static final int umeng_xp_bottom=0x7f0909eb;
        public static final int umeng_xp_button=0x7f090a09;
        public static final int umeng_xp_cancel=0x7f0909e7;
        public static final int umeng_xp_content=0x7f090a00;
        public static final int umeng_xp_content0=0x7f0909f1;
        public static final int umeng_xp_des=0x7f0909fe;
        public static final int umeng_xp_des0=0x7f0909f7;
        public static final int umeng_xp_descript=0x7f090a0b;
        public static final int umeng_xp_detail0=0x7f0909f3;
        public static final int umeng_xp_dev=0x7f0909f6;
        public static final int umeng_xp_display_first=0x7f0909e0;
        public static final int umeng_xp_display_second=0x7f0909e4;
        public static final int umeng_xp_display_switch=0x7f0909df;
        public static final int umeng_xp_dlCon=0x7f090a04;
        public static final int umeng_xp_download=0x7f0909f4;
        public static final int umeng_xp_download_popup_title=0x7f090a08;
        public static final int umeng_xp_flipper=0x7f0909e3;
        public static final int umeng_xp_float_dialog_close=0x7f090a0f;
        public static final int umeng_xp_float_dialog_content=0x7f090a0e;
        public static final int umeng_xp_float_dialog_root=0x7f090a0d;
        public static final int umeng_xp_gallery=0x7f090a13;
        public static final int umeng_xp_gallery_entity=0x7f090a18;
        public static final int umeng_xp_gallery_errorpage=0x7f090a1b;
        public static final int umeng_xp_gallery_page_pointer=0x7f090a14;
        public static final int umeng_xp_gallery_pointer=0x7f090a19;
        public static final int umeng_xp_gallery_progress=0x7f090a1a;
        public static final int umeng_xp_handler_grid_item_icon=0x7f090a15;
        public static final int umeng_xp_handler_grid_item_tv=0x7f090a16;
        public static final int umeng_xp_icon=0x7f0909fb;
        public static final int umeng_xp_icon_area=0x7f0909fa;
        public static final int umeng_xp_imagev=0x7f090a0c;
        public static final int umeng_xp_large_gallery_item_imv=0x7f090a1c;
        public static final int umeng_xp_large_gallery_item_progressbar=0x7f090a1d;
        public static final int umeng_xp_list=0x7f090a11;
        public static final int umeng_xp_loading=0x7f0909e9;
        public static final int umeng_xp_loading_progress=0x7f0909ea;
        public static final int umeng_xp_loading_view=0x7f0909e8;
        public static final int umeng_xp_message=0x7f090a03;
        public static final int umeng_xp_more=0x7f0909ed;
        public static final int umeng_xp_name=0x7f0909fd;
        public static final int umeng_xp_name0=0x7f0909ef;
        public static final int umeng_xp_new_tip=0x7f0909fc;
        public static final int umeng_xp_ok=0x7f090a07;
        public static final int umeng_xp_open_type=0x7f090a17;
        public static final int umeng_xp_panelHeight=0x7f090a02;
        public static final int umeng_xp_pb=0x7f0909f9;
        public static final int umeng_xp_photo=0x7f090a05;
        public static final int umeng_xp_recom=0x7f090a1f;
        public static final int umeng_xp_rootId=0x7f090a10;
        public static final int umeng_xp_scroll_view_item_id=0x7f090a1e;
        public static final int umeng_xp_size=0x7f090a06;
        public static final int umeng_xp_size0=0x7f0909f0;
        public static final int umeng_xp_template_content=0x7f090a12;
        public static final int umeng_xp_title=0x7f090a0a;
        public static final int umeng_xp_titleContainer=0x7f0909ee;
        public static final int umeng_xp_web_main=0x7f0909e5;
        public static final int umeng_xp_webview=0x7f090a22;
        public static final int unLi_salary=0x7f0908ce;
        public static final int unLimit_salary=0x7f0908ca;
        public static final int unLimite=0x7f0908bd;
        public static final int unLimite_city=0x7f09008a;
        public static final int unLimite_industry=0x7f090087;
        public static final int unLimite_position=0x7f09008d;
        public static final int unLimite_salary=0x7f0908c3;
        public static final int under_layout=0x7f0904e5;
        public static final int updateDate=0x7f09014a;
        public static final int user_info_emile=0x7f090518;
        public static final int user_info_phone=0x7f090517;
        public static final int v_clear_divider=0x7f0902b8;
        public static final int vertical=0x7f09000e;
        public static final int viewLayout=0x7f0903d9;
        public static final int viewPager=0x7f0901dc;
        public static final int viewPager2=0x7f090932;
        public static final int view_bottom_divider=0x7f090399;
        public static final int view_degree_divider_intern=0x7f09030f;
        public static final int view_department_divider_fulltime=0x7f090303;
        public static final int view_department_divider_intern=0x7f09030b;
        public static final int view_department_divider_parttime=0x7f090313;
        public static final int view_divider=0x7f090365;
        public static final int view_divider1=0x7f090a38;
        public static final int view_divider2=0x7f090a3a;
        public static final int view_divider3=0x7f090a4f;
        public static final int view_divider_bottom=0x7f0901bc;
        public static final int view_divider_line=0x7f09046c;
        public static final int view_divider_top=0x7f0901b2;
        public static final int view_empty=0x7f090847;
        public static final int view_friday_divider=0x7f090674;
        public static final int view_horizontal_divider=0x7f090037;
        public static final int view_left_divider=0x7f090679;
        public static final int view_line=0x7f09006e;
        public static final int view_line_college=0x7f09064f;
        public static final int view_line_degree_select=0x7f090656;
        public static final int view_line_favor=0x7f09033a;
        public static final int view_line_industry_select=0x7f09064a;
        public static final int view_line_jiudu_time=0x7f09065f;
        public static final int view_line_major=0x7f090651;
        public static final int view_line_major_select=0x7f090653;
        public static final int view_line_position=0x7f090647;
        public static final int view_line_position_category_select=0x7f09064d;
        public static final int view_mask=0x7f090048;
        public static final int view_monday_divider=0x7f090670;
        public static final int view_pager=0x7f0900bf;
        public static final int view_right_divider=0x7f09067a;
        public static final int view_saturday_divider=0x7f090675;
        public static final int view_shadow=0x7f090159;
        public static final int view_sunday_divider=0x7f090676;
        public static final int view_thursday_divider=0x7f090673;
        public static final int view_top_divider=0x7f0902fb;
        public static final int view_top_divider2=0x7f09038b;
        public static final int view_top_divider3=0x7f090393;
        public static final int view_top_trans=0x7f090362;
        public static final int view_tuesday_divider=0x7f090671;
        public static final int view_vertical_divider=0x7f090300;
        public static final int view_wednesday_divider=0x7f090672;
        public static final int view_work_years_divider_fulltime=0x7f090307;
        public static final int view_workplace_divider_fulltime=0x7f090305;
        public static final int view_workplace_divider_intern=0x7f09030d;
        public static final int view_workplace_divider_parttime=0x7f090315;
        public static final int viewpager=0x7f090003;
        public static final int viewpager_container=0x7f0901d7;
        public static final int viewpager_container2=0x7f090931;
        public static final int voice_layout=0x7f09072a;
        public static final int warn_text=0x7f0905fc;
        public static final int water_drop=0x7f090021;
        public static final int webView=0x7f0909a4;
        public static final int web_view=0x7f090354;
        public static final int website_tv=0x7f0905ac;
        public static final int webview=0x7f090001;
        public static final int weixin_bt=0x7f0904fc;
        public static final int workExperience_labels=0x7f090091;
        public static final int workImageView=0x7f090523;
        public static final int workLinearLayout=0x7f0908d6;
        public static final int work_des=0x7f090463;
        public static final int work_edit_iv=0x7f09045b;
        public static final int work_exp_item_divider_line=0x7f09077a;
        public static final int work_exp_layout=0x7f09074f;
        public static final int work_exp_position_name=0x7f0906be;
        public static final int work_experience=0x7f090090;
        public static final int work_miaoshu=0x7f090845;
        public static final int work_min_tv=0x7f090431;
        public static final int work_or_education_list=0x7f090a52;
        public static final int work_to=0x7f09045e;
        public static final int work_to_iv=0x7f090460;
        public static final int work_type_ImageView=0x7f09083d;
        public static final int work_type_layout=0x7f09083a;
        public static final int workexception_cropname=0x7f090461;
        public static final int workexception_endtime=0x7f09045f;
        public static final int workexception_positionname=0x7f090462;
        public static final int workexception_starttime=0x7f09045d;
        public static final int workexception_time_layout=0x7f0904b3;
        public static final int workexception_to_tv=0x7f090483;
        public static final int worklayout=0x7f09051c;
        public static final int workyearsLayout=0x7f0907db;
        public static final int xian=0x7f09033d;
        public static final int xian1=0x7f0903ca;
        public static final int xian2=0x7f0903cc;
        public static final int xianer=0x7f0900ea;
        public static final int xiaozhaoId=0x7f0908aa;
        public static final int xiaozhao_layout=0x7f090814;
        public static final int xinziLinearLayout=0x7f0908c2;
        public static final int xm_add_layout=0x7f0904a3;
        public static final int xm_companyname=0x7f09049f;
        public static final int xm_content_layout=0x7f09049a;
        public static final int xm_endtime=0x7f09049d;
        public static final int xm_header_layout=0x7f090498;
        public static final int xm_jobindustry=0x7f0904a1;
        public static final int xm_jobname=0x7f0904a0;
        public static final int xm_linearlayout=0x7f090497;
        public static final int xm_strattime=0x7f09049b;
        public static final int xm_time_layout=0x7f0904c6;
        public static final int xm_to_tv=0x7f09049c;
        public static final int xuanjianghui_layout=0x7f090818;
        public static final int ys_content1=0x7f090124;
        public static final int ys_content2=0x7f090127;
        public static final int ys_content3=0x7f09012b;
        public static final int yuexinLinearLayout=0x7f0908cd;
        public static final int zanLayout=0x7f0903e0;
        public static final int zanPare=0x7f0903e2;
        public static final int zanShu=0x7f090202;
        public static final int zanbt=0x7f090212;
        public static final int zhaopin_bt=0x7f090944;
        public static final int zhaopin_name=0x7f090945;
        public static final int zhiweiId=0x7f0908a8;
        public static final int zhiweileibie2LinearLayout=0x7f0908bf;
        public static final int zhiweileibieLinearLayout=0x7f0908d1;
        public static final int zhiweileixingLinearLayout=0x7f0908bc;
        public static final int zhu=0x7f0903c9;
        public static final int zs_content_layout=0x7f090606;
        public static final int zs_edit_iv=0x7f090605;
        public static final int zs_header_layout=0x7f090604;
        public static final int zs_linearlayout=0x7f090603;
	}
	public static final class integer {
		public static final int default_circle_indicator_orientation=2131558400;
	}
	public static final class drawable {
        public static final int about_cell_single_normal=0x7f020000;
        public static final int about_cell_single_pressed=0x7f020001;
        public static final int add=0x7f020002;
        public static final int add_chat_selector=0x7f020003;
        public static final int add_home=0x7f020004;
        public static final int attention_tab_text=0x7f020005;
        public static final int back_btn_selector=0x7f020006;
        public static final int back_button_selector=0x7f020007;
        public static final int back_text_selector=0x7f020008;
        public static final int background_icon_company=0x7f020009;
        public static final int ball=0x7f02000a;
        public static final int barcolor=0x7f02000b;
        public static final int base_list_scrollbar_handle=0x7f02000c;
        public static final int bg_addfri_dialog=0x7f02000d;
        public static final int bg_autocomplete=0x7f02000e;
        public static final int bg_blue_bg=0x7f02000f;
        public static final int bg_bottom=0x7f020010;
        public static final int bg_bubble=0x7f020011;
		public static final int bg_bubble_yellow=0x7f020012;
		public static final int bg_card=0x7f020013;
		public static final int bg_chance=0x7f020014;
		public static final int bg_dashan=0x7f020015;
		public static final int bg_detail=0x7f020016;
		public static final int bg_dialog=0x7f020017;
		public static final int bg_full_time=0x7f020018;
		public static final int bg_gongsi=0x7f020019;
		public static final int bg_gouda=0x7f02001a;
		public static final int bg_gradual_bottom=0x7f02001b;
		public static final int bg_gradual_top=0x7f02001c;
		public static final int bg_gray_post=0x7f02001d;
		public static final int bg_homepage_white=0x7f02001e;
		public static final int bg_huxian=0x7f02001f;
		public static final int bg_internship=0x7f020020;
		public static final int bg_introduces_empty=0x7f020021;
		public static final int bg_introduces_normal=0x7f020022;
		public static final int bg_katong=0x7f020023;
		public static final int bg_launch_topic_content=0x7f020024;
		public static final int bg_link_out=0x7f020025;
		public static final int bg_list_item_background=0x7f020026;
		public static final int bg_list_item_background_pressed=0x7f020027;
		public static final int bg_list_item_background_selector=0x7f020028;
		public static final int bg_list_item_background_selector_xiaozhao=0x7f020029;
		public static final int bg_list_items_selector=0x7f02002a;
		public static final int bg_new=0x7f02002b;
		public static final int bg_no_logo=0x7f02002c;
		public static final int bg_orange_chat=0x7f02002d;
		public static final int bg_part_time=0x7f02002e;
		public static final int bg_pattern_stripe=0x7f02002f;
		public static final int bg_preview_title=0x7f020030;
		public static final int bg_prompt=0x7f020031;
		public static final int bg_prompt_normal=0x7f020032;
		public static final int bg_rencaisousuo=0x7f020033;
		public static final int bg_round_switch=0x7f020034;
		public static final int bg_search=0x7f020035;
		public static final int bg_shadow=0x7f020036;
		public static final int bg_tag_switch=0x7f020037;
		public static final int bg_top_chance=0x7f020038;
		public static final int bg_txt_switch=0x7f020039;
		public static final int bg_white=0x7f02003a;
		public static final int bg_white_chat=0x7f02003b;
		public static final int bg_zhezhao1=0x7f02003c;
		public static final int bg_zhezhao2=0x7f02003d;
		public static final int blacklayer_company_bg=0x7f02003e;
		public static final int blacklayer_company_bg_click=0x7f02003f;
		public static final int bottombar_bg=0x7f020040;
		public static final int bottombar_deliver=0x7f020041;
		public static final int bottombar_emotion=0x7f020042;
		public static final int bottombar_praise=0x7f020043;
		public static final int bottombar_praise_click=0x7f020044;
		public static final int bottombar_voice=0x7f020045;
		public static final int bottombar_voice_btn=0x7f020046;
		public static final int bottomlayer_bg=0x7f020047;
		public static final int bottomlayer_line=0x7f020048;
		public static final int boy=0x7f020049;
		public static final int btn3_origan=0x7f02004a;
		public static final int btn_add=0x7f02004b;
		public static final int btn_anonymous_click=0x7f02004c;
		public static final int btn_back_preview_normal=0x7f02004d;
		public static final int btn_back_preview_pressed=0x7f02004e;
		public static final int btn_back_preview_selector=0x7f02004f;
		public static final int btn_big=0x7f020050;
		public static final int btn_big_pressed=0x7f020051;
		public static final int btn_big_red=0x7f020052;
		public static final int btn_big_red_pressed=0x7f020053;
		public static final int btn_big_red_selector=0x7f020054;
		public static final int btn_big_selector=0x7f020055;
		public static final int btn_card=0x7f020056;
		public static final int btn_dlg=0x7f020057;
		public static final int btn_dlg_normal=0x7f020058;
		public static final int btn_dlg_pressed=0x7f020059;
		public static final int btn_download_default=0x7f02005a;
		public static final int btn_download_pressed=0x7f02005b;
		public static final int btn_error_white=0x7f02005c;
		public static final int btn_expect=0x7f02005d;
		public static final int btn_getcode=0x7f02005e;
		public static final int btn_gouda_click=0x7f02005f;
		public static final int btn_gouda_normal=0x7f020060;
		public static final int btn_gray=0x7f020061;
		public static final int btn_green=0x7f020062;
		public static final int btn_greenstyle_selected=0x7f020063;
		public static final int btn_keyboard=0x7f020064;
		public static final int btn_left_list_selector=0x7f020065;
		public static final int btn_left_selector=0x7f020066;
		public static final int btn_login_selector=0x7f020067;
		public static final int btn_loginout_select=0x7f020068;
		public static final int btn_normal=0x7f020069;
		public static final int btn_normal_pressed=0x7f02006a;
		public static final int btn_normal_selector=0x7f02006b;
		public static final int btn_profile_add=0x7f02006c;
		public static final int btn_public=0x7f02006d;
		public static final int btn_red=0x7f02006e;
		public static final int btn_red_click=0x7f02006f;
		public static final int btn_right_search_selector=0x7f020070;
		public static final int btn_right_selector=0x7f020071;
		public static final int btn_select_normal=0x7f020072;
		public static final int btn_select_opt=0x7f020073;
		public static final int btn_select_optfor=0x7f020074;
		public static final int btn_share_weichat=0x7f020075;
		public static final int btn_star_grey=0x7f020076;
		public static final int btn_star_light=0x7f020077;
		public static final int btn_staroff=0x7f020078;
		public static final int btn_staron=0x7f020079;
		public static final int btn_takephoto=0x7f02007a;
		public static final int btn_takephoto_click=0x7f02007b;
		public static final int btn_unable_click=0x7f02007c;
		public static final int btn_white=0x7f02007d;
		public static final int btn_white_click=0x7f02007e;
		public static final int btn_xiala=0x7f02007f;
		public static final int butn_goon_gray_switch=0x7f020080;
		public static final int butn_goon_green_switch=0x7f020081;
		public static final int butn_guide_close_switch=0x7f020082;
		public static final int butn_send_enabled=0x7f020083;
		public static final int butn_send_unenabled=0x7f020084;
		public static final int butten_pressed_left=0x7f020085;
		public static final int butten_pressed_right=0x7f020086;
		public static final int button_accepted_bg=0x7f020087;
		public static final int button_accepted_l_post=0x7f020088;
		public static final int button_accepted_post=0x7f020089;
		public static final int button_bg=0x7f02008a;
		public static final int button_bg_gray=0x7f02008b;
		public static final int button_bg_green=0x7f02008c;
		public static final int button_bg_normal=0x7f02008d;
		public static final int button_bg_pressed=0x7f02008e;
		public static final int button_blue_disable=0x7f02008f;
		public static final int button_blue_normal=0x7f020090;
		public static final int button_blue_press=0x7f020091;
		public static final int button_disabled_corner_shape=0x7f020092;
		public static final int button_gray_switch=0x7f020093;
		public static final int button_normal_switch=0x7f020094;
		public static final int button_normal_switch_pressed=0x7f020095;
		public static final int button_refusal_l_post=0x7f020096;
		public static final int button_refusal_post=0x7f020097;
		public static final int button_refuse_bg=0x7f020098;
		public static final int button_sure_attend=0x7f020099;
		public static final int button_time=0x7f02009a;
		public static final int button_time_press=0x7f02009b;
		public static final int certificate_bg=0x7f02009c;
		public static final int chance_practice=0x7f02009d;
		public static final int chance_project=0x7f02009e;
		public static final int char_index_bg=0x7f02009f;
		public static final int chat_bg_friend_white=0x7f0200a0;
		public static final int chat_bg_friend_white2=0x7f0200a1;
		public static final int chat_bg_me_blue=0x7f0200a2;
		public static final int chat_button=0x7f0200a3;
		public static final int chat_crack_left=0x7f0200a4;
		public static final int chat_edit_bg=0x7f0200a5;
		public static final int chat_head_default=0x7f0200a6;
		public static final int chat_icon_friend_add=0x7f0200a7;
		public static final int chat_icon_phone_request=0x7f0200a8;
		public static final int chat_new=0x7f0200a9;
		public static final int chat_other_bg=0x7f0200aa;
		public static final int chat_phone_bg=0x7f0200ab;
		public static final int chat_picture_default=0x7f0200ac;
		public static final int chat_picture_delete=0x7f0200ad;
		public static final int chat_picture_failed=0x7f0200ae;
		public static final int chat_picture_l=0x7f0200af;
		public static final int chat_picture_r=0x7f0200b0;
		public static final int chat_send_btn=0x7f0200b1;
		public static final int chat_tab_emojicon=0x7f0200b2;
		public static final int chat_voice_down_btn=0x7f0200b3;
		public static final int chat_voice_reading_l_1=0x7f0200b4;
		public static final int chat_voice_reading_l_2=0x7f0200b5;
		public static final int chat_voice_reading_l_3=0x7f0200b6;
		public static final int chat_voice_reading_r_1=0x7f0200b7;
		public static final int chat_voice_reading_r_2=0x7f0200b8;
		public static final int chat_voice_reading_r_3=0x7f0200b9;
		public static final int chechbox_selected=0x7f0200ba;
		public static final int chechbox_unselected=0x7f0200bb;
		public static final int checkbox=0x7f0200bc;
		public static final int checkbox_checked=0x7f0200bd;
		public static final int checkbox_normal=0x7f0200be;
		public static final int checkbox_show_pass_selector=0x7f0200bf;
		public static final int choice_most=0x7f0200c0;
		public static final int circle=0x7f0200c1;
		public static final int circlespot=0x7f0200c2;
		public static final int close=0x7f0200c3;
		public static final int close_switch_selector=0x7f0200c4;
		public static final int collect_bg_fulltime=0x7f0200c5;
		public static final int collect_bg_internship=0x7f0200c6;
		public static final int collect_bg_part_time=0x7f0200c7;
		public static final int comment_list_praise=0x7f0200c8;
		public static final int comments=0x7f0200c9;
		public static final int company_dynamic_logo=0x7f0200ca;
		public static final int company_index_top_bg=0x7f0200cb;
		public static final int company_more_icon=0x7f0200cc;
		public static final int contact_selected_shape=0x7f0200cd;
		public static final int content_tab_line_h=0x7f0200ce;
		public static final int content_tab_line_v=0x7f0200cf;
		public static final int corners_shape=0x7f0200d0;
		public static final int corp_ceo_praise_icon=0x7f0200d1;
		public static final int costum_progress_bar=0x7f0200d2;
		public static final int customlist_alertdialog_line=0x7f0200d3;
		public static final int customlist_alterdialog_item_selector=0x7f0200d4;
		public static final int cv_icon_email=0x7f0200d5;
		public static final int cv_icon_phone=0x7f0200d6;
		public static final int cytavo=0x7f0200d7;
		public static final int dashan_icon_enter=0x7f0200d8;
		public static final int dashan_icon_refusal_press_switch=0x7f0200d9;
		public static final int dashan_icon_refusal_switch=0x7f0200da;
		public static final int dashan_interested_item_ignore_shape=0x7f0200db;
		public static final int dashan_interested_item_interest_shape=0x7f0200dc;
		public static final int dashan_slide_without_icon=0x7f0200dd;
		public static final int default_ptr_flip=0x7f0200de;
		public static final int default_ptr_rotate=0x7f0200df;
		public static final int delete_button_selector=0x7f0200e0;
		public static final int delete_cert_selector=0x7f0200e1;
		public static final int delete_his=0x7f0200e2;
		public static final int disclosureindicator1=0x7f0200e3;
		public static final int discover_default1=0x7f0200e4;
		public static final int discover_default2=0x7f0200e5;
		public static final int discover_default3=0x7f0200e6;
		public static final int divider_listview_item_with_margin=0x7f0200e7;
		public static final int djb_bitmap_bg_pattern_stripe=0x7f0200e8;
		public static final int djb_divider_with_margin_15=0x7f0200e9;
		public static final int djb_logo=0x7f0200ea;
		public static final int djb_noti_logo=0x7f0200eb;
		public static final int djb_part_time_item_bg=0x7f0200ec;
		public static final int djb_position_info_delete_button_selector=0x7f0200ed;
		public static final int djb_position_info_edit_button_selector=0x7f0200ee;
		public static final int djb_position_info_republish_button_selector=0x7f0200ef;
		public static final int djb_position_info_stop_button_selector=0x7f0200f0;
		public static final int djb_renew_button_bg=0x7f0200f1;
		public static final int djb_selector_btn_candidate_list_item_chat_bg=0x7f0200f2;
		public static final int djb_selector_btn_candidate_list_item_chat_text_color=0x7f0200f3;
		public static final int djb_selector_btn_candidate_list_item_contact_bg=0x7f0200f4;
		public static final int djb_selector_btn_candidate_list_item_contact_text_color=0x7f0200f5;
		public static final int djb_selector_btn_candidate_list_item_follow_bg=0x7f0200f6;
		public static final int djb_selector_btn_candidate_list_item_follow_text_color=0x7f0200f7;
		public static final int djb_selector_btn_candidate_list_item_interview_bg=0x7f0200f8;
		public static final int djb_selector_btn_candidate_list_item_interview_text_color=0x7f0200f9;
		public static final int djb_selector_checkbox_circle=0x7f0200fa;
		public static final int djb_selector_dict_btn_done_color=0x7f0200fb;
		public static final int djb_selector_edittext_position_import_color=0x7f0200fc;
		public static final int djb_selector_rl_position_import_bg=0x7f0200fd;
		public static final int djb_selector_tagview_position_lightspot=0x7f0200fe;
		public static final int djb_selector_tv_filter_condition_text_color=0x7f0200ff;
		public static final int djb_shape_circle_candidate_unread=0x7f020100;
		public static final int djb_shape_position_dialog_bg_circle=0x7f020101;
		public static final int djb_shape_round_btn_candidate_list_item_chat_bg_normal=0x7f020102;
		public static final int djb_shape_round_btn_candidate_list_item_chat_bg_pressed=0x7f020103;
		public static final int djb_shape_round_btn_candidate_list_item_contact_bg_normal=0x7f020104;
		public static final int djb_shape_round_btn_candidate_list_item_follow_bg_normal=0x7f020105;
		public static final int djb_shape_round_btn_candidate_list_item_follow_bg_pressed=0x7f020106;
		public static final int djb_shape_round_btn_candidate_list_item_interview_bg_disabled=0x7f020107;
		public static final int djb_shape_round_btn_candidate_list_item_interview_bg_normal=0x7f020108;
		public static final int djb_shape_round_btn_candidate_list_item_interview_bg_pressed=0x7f020109;
		public static final int djb_shape_round_btn_talent_search_bg_normal=0x7f02010a;
		public static final int djb_shape_tagview_position_lightspot_bg_normal=0x7f02010b;
		public static final int djb_shape_tagview_position_lightspot_bg_pressed=0x7f02010c;
		public static final int djb_shape_tagview_position_lightspot_bg_selected=0x7f02010d;
		public static final int download_image=0x7f02010e;
		public static final int drawable_shapeline=0x7f02010f;
		public static final int edit_bg_selector=0x7f020110;
		public static final int edit_right_bg_selector=0x7f020111;
		public static final int edittext_cursor_color=0x7f020112;
		public static final int emoji_0023=0x7f020113;
		public static final int emoji_0030=0x7f020114;
		public static final int emoji_0031=0x7f020115;
		public static final int emoji_0032=0x7f020116;
		public static final int emoji_0033=0x7f020117;
		public static final int emoji_0034=0x7f020118;
		public static final int emoji_0035=0x7f020119;
		public static final int emoji_0036=0x7f02011a;
		public static final int emoji_0037=0x7f02011b;
		public static final int emoji_0038=0x7f02011c;
		public static final int emoji_0039=0x7f02011d;
		public static final int emoji_00a9=0x7f02011e;
		public static final int emoji_00ae=0x7f02011f;
		public static final int emoji_1f004=0x7f020120;
		public static final int emoji_1f0cf=0x7f020121;
		public static final int emoji_1f170=0x7f020122;
		public static final int emoji_1f171=0x7f020123;
		public static final int emoji_1f17e=0x7f020124;
		public static final int emoji_1f17f=0x7f020125;
		public static final int emoji_1f18e=0x7f020126;
		public static final int emoji_1f191=0x7f020127;
		public static final int emoji_1f192=0x7f020128;
		public static final int emoji_1f193=0x7f020129;
		public static final int emoji_1f194=0x7f02012a;
		public static final int emoji_1f195=0x7f02012b;
		public static final int emoji_1f196=0x7f02012c;
		public static final int emoji_1f197=0x7f02012d;
		public static final int emoji_1f198=0x7f02012e;
		public static final int emoji_1f199=0x7f02012f;
		public static final int emoji_1f19a=0x7f020130;
		public static final int emoji_1f1e8_1f1f3=0x7f020131;
		public static final int emoji_1f1e9_1f1ea=0x7f020132;
		public static final int emoji_1f1ea_1f1f8=0x7f020133;
		public static final int emoji_1f1eb_1f1f7=0x7f020134;
		public static final int emoji_1f1ec_1f1e7=0x7f020135;
		public static final int emoji_1f1ee_1f1f9=0x7f020136;
		public static final int emoji_1f1ef_1f1f5=0x7f020137;
		public static final int emoji_1f1f0_1f1f7=0x7f020138;
		public static final int emoji_1f1f7_1f1fa=0x7f020139;
		public static final int emoji_1f1fa_1f1f8=0x7f02013a;
		public static final int emoji_1f201=0x7f02013b;
		public static final int emoji_1f202=0x7f02013c;
		public static final int emoji_1f21a=0x7f02013d;
		public static final int emoji_1f22f=0x7f02013e;
		public static final int emoji_1f232=0x7f02013f;
		public static final int emoji_1f233=0x7f020140;
		public static final int emoji_1f234=0x7f020141;
		public static final int emoji_1f235=0x7f020142;
		public static final int emoji_1f236=0x7f020143;
		public static final int emoji_1f237=0x7f020144;
		public static final int emoji_1f238=0x7f020145;
		public static final int emoji_1f239=0x7f020146;
		public static final int emoji_1f23a=0x7f020147;
		public static final int emoji_1f250=0x7f020148;
		public static final int emoji_1f251=0x7f020149;
		public static final int emoji_1f300=0x7f02014a;
		public static final int emoji_1f301=0x7f02014b;
		public static final int emoji_1f302=0x7f02014c;
		public static final int emoji_1f303=0x7f02014d;
		public static final int emoji_1f304=0x7f02014e;
		public static final int emoji_1f305=0x7f02014f;
		public static final int emoji_1f306=0x7f020150;
		public static final int emoji_1f307=0x7f020151;
		public static final int emoji_1f308=0x7f020152;
		public static final int emoji_1f309=0x7f020153;
		public static final int emoji_1f30a=0x7f020154;
		public static final int emoji_1f30b=0x7f020155;
		public static final int emoji_1f30c=0x7f020156;
		public static final int emoji_1f30d=0x7f020157;
		public static final int emoji_1f30e=0x7f020158;
		public static final int emoji_1f30f=0x7f020159;
		public static final int emoji_1f310=0x7f02015a;
		public static final int emoji_1f311=0x7f02015b;
		public static final int emoji_1f312=0x7f02015c;
		public static final int emoji_1f313=0x7f02015d;
		public static final int emoji_1f314=0x7f02015e;
		public static final int emoji_1f315=0x7f02015f;
		public static final int emoji_1f316=0x7f020160;
		public static final int emoji_1f317=0x7f020161;
		public static final int emoji_1f318=0x7f020162;
		public static final int emoji_1f319=0x7f020163;
		public static final int emoji_1f31a=0x7f020164;
		public static final int emoji_1f31b=0x7f020165;
		public static final int emoji_1f31c=0x7f020166;
		public static final int emoji_1f31d=0x7f020167;
		public static final int emoji_1f31e=0x7f020168;
		public static final int emoji_1f31f=0x7f020169;
		public static final int emoji_1f330=0x7f02016a;
		public static final int emoji_1f331=0x7f02016b;
		public static final int emoji_1f332=0x7f02016c;
		public static final int emoji_1f333=0x7f02016d;
		public static final int emoji_1f334=0x7f02016e;
		public static final int emoji_1f335=0x7f02016f;
		public static final int emoji_1f337=0x7f020170;
		public static final int emoji_1f338=0x7f020171;
		public static final int emoji_1f339=0x7f020172;
		public static final int emoji_1f33a=0x7f020173;
		public static final int emoji_1f33b=0x7f020174;
		public static final int emoji_1f33c=0x7f020175;
		public static final int emoji_1f33d=0x7f020176;
		public static final int emoji_1f33e=0x7f020177;
		public static final int emoji_1f33f=0x7f020178;
		public static final int emoji_1f340=0x7f020179;
		public static final int emoji_1f341=0x7f02017a;
		public static final int emoji_1f342=0x7f02017b;
		public static final int emoji_1f343=0x7f02017c;
		public static final int emoji_1f344=0x7f02017d;
		public static final int emoji_1f345=0x7f02017e;
		public static final int emoji_1f346=0x7f02017f;
		public static final int emoji_1f347=0x7f020180;
		public static final int emoji_1f348=0x7f020181;
		public static final int emoji_1f349=0x7f020182;
		public static final int emoji_1f34a=0x7f020183;
		public static final int emoji_1f34b=0x7f020184;
		public static final int emoji_1f34c=0x7f020185;
		public static final int emoji_1f34d=0x7f020186;
		public static final int emoji_1f34e=0x7f020187;
		public static final int emoji_1f34f=0x7f020188;
		public static final int emoji_1f350=0x7f020189;
		public static final int emoji_1f351=0x7f02018a;
		public static final int emoji_1f352=0x7f02018b;
		public static final int emoji_1f353=0x7f02018c;
		public static final int emoji_1f354=0x7f02018d;
		public static final int emoji_1f355=0x7f02018e;
		public static final int emoji_1f356=0x7f02018f;
		public static final int emoji_1f357=0x7f020190;
		public static final int emoji_1f358=0x7f020191;
		public static final int emoji_1f359=0x7f020192;
		public static final int emoji_1f35a=0x7f020193;
		public static final int emoji_1f35b=0x7f020194;
		public static final int emoji_1f35c=0x7f020195;
		public static final int emoji_1f35d=0x7f020196;
		public static final int emoji_1f35e=0x7f020197;
		public static final int emoji_1f35f=0x7f020198;
		public static final int emoji_1f360=0x7f020199;
		public static final int emoji_1f361=0x7f02019a;
		public static final int emoji_1f362=0x7f02019b;
		public static final int emoji_1f363=0x7f02019c;
		public static final int emoji_1f364=0x7f02019d;
		public static final int emoji_1f365=0x7f02019e;
		public static final int emoji_1f366=0x7f02019f;
		public static final int emoji_1f367=0x7f0201a0;
		public static final int emoji_1f368=0x7f0201a1;
		public static final int emoji_1f369=0x7f0201a2;
		public static final int emoji_1f36a=0x7f0201a3;
		public static final int emoji_1f36b=0x7f0201a4;
		public static final int emoji_1f36c=0x7f0201a5;
		public static final int emoji_1f36d=0x7f0201a6;
		public static final int emoji_1f36e=0x7f0201a7;
		public static final int emoji_1f36f=0x7f0201a8;
		public static final int emoji_1f370=0x7f0201a9;
        public static final int emoji_1f371=0x7f0201aa;
        public static final int emoji_1f372=0x7f0201ab;
        public static final int emoji_1f373=0x7f0201ac;
        public static final int emoji_1f374=0x7f0201ad;
        public static final int emoji_1f375=0x7f0201ae;
        public static final int emoji_1f376=0x7f0201af;
        public static final int emoji_1f377=0x7f0201b0;
        public static final int emoji_1f378=0x7f0201b1;
        public static final int emoji_1f379=0x7f0201b2;
        public static final int emoji_1f37a=0x7f0201b3;
        public static final int emoji_1f37b=0x7f0201b4;
        public static final int emoji_1f37c=0x7f0201b5;
        public static final int emoji_1f380=0x7f0201b6;
        public static final int emoji_1f381=0x7f0201b7;
        public static final int emoji_1f382=0x7f0201b8;
        public static final int emoji_1f383=0x7f0201b9;
        public static final int emoji_1f384=0x7f0201ba;
        public static final int emoji_1f385=0x7f0201bb;
        public static final int emoji_1f386=0x7f0201bc;
        public static final int emoji_1f387=0x7f0201bd;
        public static final int emoji_1f388=0x7f0201be;
        public static final int emoji_1f389=0x7f0201bf;
        public static final int emoji_1f38a=0x7f0201c0;
        public static final int emoji_1f38b=0x7f0201c1;
        public static final int emoji_1f38c=0x7f0201c2;
        public static final int emoji_1f38d=0x7f0201c3;
        public static final int emoji_1f38e=0x7f0201c4;
        public static final int emoji_1f38f=0x7f0201c5;
        public static final int emoji_1f390=0x7f0201c6;
        public static final int emoji_1f391=0x7f0201c7;
        public static final int emoji_1f392=0x7f0201c8;
        public static final int emoji_1f393=0x7f0201c9;
        public static final int emoji_1f3a0=0x7f0201ca;
        public static final int emoji_1f3a1=0x7f0201cb;
        public static final int emoji_1f3a2=0x7f0201cc;
        public static final int emoji_1f3a3=0x7f0201cd;
        public static final int emoji_1f3a4=0x7f0201ce;
        public static final int emoji_1f3a5=0x7f0201cf;
        public static final int emoji_1f3a6=0x7f0201d0;
        public static final int emoji_1f3a7=0x7f0201d1;
        public static final int emoji_1f3a8=0x7f0201d2;
        public static final int emoji_1f3a9=0x7f0201d3;
        public static final int emoji_1f3aa=0x7f0201d4;
        public static final int emoji_1f3ab=0x7f0201d5;
        public static final int emoji_1f3ac=0x7f0201d6;
        public static final int emoji_1f3ad=0x7f0201d7;
        public static final int emoji_1f3ae=0x7f0201d8;
        public static final int emoji_1f3af=0x7f0201d9;
        public static final int emoji_1f3b0=0x7f0201da;
        public static final int emoji_1f3b1=0x7f0201db;
        public static final int emoji_1f3b2=0x7f0201dc;
        public static final int emoji_1f3b3=0x7f0201dd;
        public static final int emoji_1f3b4=0x7f0201de;
        public static final int emoji_1f3b5=0x7f0201df;
        public static final int emoji_1f3b6=0x7f0201e0;
        public static final int emoji_1f3b7=0x7f0201e1;
        public static final int emoji_1f3b8=0x7f0201e2;
        public static final int emoji_1f3b9=0x7f0201e3;
        public static final int emoji_1f3ba=0x7f0201e4;
        public static final int emoji_1f3bb=0x7f0201e5;
        public static final int emoji_1f3bc=0x7f0201e6;
        public static final int emoji_1f3bd=0x7f0201e7;
        public static final int emoji_1f3be=0x7f0201e8;
        public static final int emoji_1f3bf=0x7f0201e9;
        public static final int emoji_1f3c0=0x7f0201ea;
        public static final int emoji_1f3c1=0x7f0201eb;
        public static final int emoji_1f3c2=0x7f0201ec;
        public static final int emoji_1f3c3=0x7f0201ed;
        public static final int emoji_1f3c4=0x7f0201ee;
        public static final int emoji_1f3c6=0x7f0201ef;
        public static final int emoji_1f3c7=0x7f0201f0;
        public static final int emoji_1f3c8=0x7f0201f1;
        public static final int emoji_1f3c9=0x7f0201f2;
        public static final int emoji_1f3ca=0x7f0201f3;
        public static final int emoji_1f3e0=0x7f0201f4;
        public static final int emoji_1f3e1=0x7f0201f5;
        public static final int emoji_1f3e2=0x7f0201f6;
        public static final int emoji_1f3e3=0x7f0201f7;
        public static final int emoji_1f3e4=0x7f0201f8;
        public static final int emoji_1f3e5=0x7f0201f9;
        public static final int emoji_1f3e6=0x7f0201fa;
        public static final int emoji_1f3e7=0x7f0201fb;
        public static final int emoji_1f3e8=0x7f0201fc;
        public static final int emoji_1f3e9=0x7f0201fd;
        public static final int emoji_1f3ea=0x7f0201fe;
        public static final int emoji_1f3eb=0x7f0201ff;
        public static final int emoji_1f3ec=0x7f020200;
        public static final int emoji_1f3ed=0x7f020201;
        public static final int emoji_1f3ee=0x7f020202;
        public static final int emoji_1f3ef=0x7f020203;
        public static final int emoji_1f3f0=0x7f020204;
        public static final int emoji_1f400=0x7f020205;
        public static final int emoji_1f401=0x7f020206;
        public static final int emoji_1f402=0x7f020207;
        public static final int emoji_1f403=0x7f020208;
        public static final int emoji_1f404=0x7f020209;
        public static final int emoji_1f405=0x7f02020a;
        public static final int emoji_1f406=0x7f02020b;
        public static final int emoji_1f407=0x7f02020c;
        public static final int emoji_1f408=0x7f02020d;
        public static final int emoji_1f409=0x7f02020e;
        public static final int emoji_1f40a=0x7f02020f;
        public static final int emoji_1f40b=0x7f020210;
        public static final int emoji_1f40c=0x7f020211;
        public static final int emoji_1f40d=0x7f020212;
        public static final int emoji_1f40e=0x7f020213;
        public static final int emoji_1f40f=0x7f020214;
        public static final int emoji_1f410=0x7f020215;
        public static final int emoji_1f411=0x7f020216;
        public static final int emoji_1f412=0x7f020217;
        public static final int emoji_1f413=0x7f020218;
        public static final int emoji_1f414=0x7f020219;
        public static final int emoji_1f415=0x7f02021a;
        public static final int emoji_1f416=0x7f02021b;
        public static final int emoji_1f417=0x7f02021c;
        public static final int emoji_1f418=0x7f02021d;
        public static final int emoji_1f419=0x7f02021e;
        public static final int emoji_1f41a=0x7f02021f;
        public static final int emoji_1f41b=0x7f020220;
        public static final int emoji_1f41c=0x7f020221;
        public static final int emoji_1f41d=0x7f020222;
        public static final int emoji_1f41e=0x7f020223;
        public static final int emoji_1f41f=0x7f020224;
        public static final int emoji_1f420=0x7f020225;
        public static final int emoji_1f421=0x7f020226;
        public static final int emoji_1f422=0x7f020227;
        public static final int emoji_1f423=0x7f020228;
        public static final int emoji_1f424=0x7f020229;
        public static final int emoji_1f425=0x7f02022a;
        public static final int emoji_1f426=0x7f02022b;
        public static final int emoji_1f427=0x7f02022c;
        public static final int emoji_1f428=0x7f02022d;
        public static final int emoji_1f429=0x7f02022e;
        public static final int emoji_1f42a=0x7f02022f;
        public static final int emoji_1f42b=0x7f020230;
        public static final int emoji_1f42c=0x7f020231;
        public static final int emoji_1f42d=0x7f020232;
        public static final int emoji_1f42e=0x7f020233;
        public static final int emoji_1f42f=0x7f020234;
        public static final int emoji_1f430=0x7f020235;
        public static final int emoji_1f431=0x7f020236;
        public static final int emoji_1f432=0x7f020237;
        public static final int emoji_1f433=0x7f020238;
        public static final int emoji_1f434=0x7f020239;
        public static final int emoji_1f435=0x7f02023a;
        public static final int emoji_1f436=0x7f02023b;
        public static final int emoji_1f437=0x7f02023c;
        public static final int emoji_1f438=0x7f02023d;
        public static final int emoji_1f439=0x7f02023e;
        public static final int emoji_1f43a=0x7f02023f;
        public static final int emoji_1f43b=0x7f020240;
        public static final int emoji_1f43c=0x7f020241;
        public static final int emoji_1f43d=0x7f020242;
        public static final int emoji_1f43e=0x7f020243;
        public static final int emoji_1f440=0x7f020244;
        public static final int emoji_1f442=0x7f020245;
        public static final int emoji_1f443=0x7f020246;
        public static final int emoji_1f444=0x7f020247;
        public static final int emoji_1f445=0x7f020248;
        public static final int emoji_1f446=0x7f020249;
        public static final int emoji_1f447=0x7f02024a;
        public static final int emoji_1f448=0x7f02024b;
        public static final int emoji_1f449=0x7f02024c;
        public static final int emoji_1f44a=0x7f02024d;
        public static final int emoji_1f44b=0x7f02024e;
        public static final int emoji_1f44c=0x7f02024f;
        public static final int emoji_1f44d=0x7f020250;
        public static final int emoji_1f44e=0x7f020251;
        public static final int emoji_1f44f=0x7f020252;
        public static final int emoji_1f450=0x7f020253;
        public static final int emoji_1f451=0x7f020254;
        public static final int emoji_1f452=0x7f020255;
        public static final int emoji_1f453=0x7f020256;
        public static final int emoji_1f454=0x7f020257;
        public static final int emoji_1f455=0x7f020258;
        public static final int emoji_1f456=0x7f020259;
        public static final int emoji_1f457=0x7f02025a;
        public static final int emoji_1f458=0x7f02025b;
        public static final int emoji_1f459=0x7f02025c;
        public static final int emoji_1f45a=0x7f02025d;
        public static final int emoji_1f45b=0x7f02025e;
        public static final int emoji_1f45c=0x7f02025f;
        public static final int emoji_1f45d=0x7f020260;
        public static final int emoji_1f45e=0x7f020261;
        public static final int emoji_1f45f=0x7f020262;
        public static final int emoji_1f460=0x7f020263;
        public static final int emoji_1f461=0x7f020264;
        public static final int emoji_1f462=0x7f020265;
        public static final int emoji_1f463=0x7f020266;
        public static final int emoji_1f464=0x7f020267;
        public static final int emoji_1f465=0x7f020268;
        public static final int emoji_1f466=0x7f020269;
        public static final int emoji_1f467=0x7f02026a;
        public static final int emoji_1f468=0x7f02026b;
        public static final int emoji_1f469=0x7f02026c;
        public static final int emoji_1f46a=0x7f02026d;
        public static final int emoji_1f46b=0x7f02026e;
        public static final int emoji_1f46c=0x7f02026f;
        public static final int emoji_1f46d=0x7f020270;
        public static final int emoji_1f46e=0x7f020271;
        public static final int emoji_1f46f=0x7f020272;
        public static final int emoji_1f470=0x7f020273;
        public static final int emoji_1f471=0x7f020274;
        public static final int emoji_1f472=0x7f020275;
        public static final int emoji_1f473=0x7f020276;
        public static final int emoji_1f474=0x7f020277;
        public static final int emoji_1f475=0x7f020278;
        public static final int emoji_1f476=0x7f020279;
        public static final int emoji_1f477=0x7f02027a;
        public static final int emoji_1f478=0x7f02027b;
        public static final int emoji_1f479=0x7f02027c;
        public static final int emoji_1f47a=0x7f02027d;
        public static final int emoji_1f47b=0x7f02027e;
        public static final int emoji_1f47c=0x7f02027f;
        public static final int emoji_1f47d=0x7f020280;
        public static final int emoji_1f47e=0x7f020281;
        public static final int emoji_1f47f=0x7f020282;
        public static final int emoji_1f480=0x7f020283;
        public static final int emoji_1f481=0x7f020284;
        public static final int emoji_1f482=0x7f020285;
        public static final int emoji_1f483=0x7f020286;
        public static final int emoji_1f484=0x7f020287;
        public static final int emoji_1f485=0x7f020288;
        public static final int emoji_1f486=0x7f020289;
        public static final int emoji_1f487=0x7f02028a;
        public static final int emoji_1f488=0x7f02028b;
        public static final int emoji_1f489=0x7f02028c;
        public static final int emoji_1f48a=0x7f02028d;
        public static final int emoji_1f48b=0x7f02028e;
        public static final int emoji_1f48c=0x7f02028f;
        public static final int emoji_1f48d=0x7f020290;
        public static final int emoji_1f48e=0x7f020291;
        public static final int emoji_1f48f=0x7f020292;
        public static final int emoji_1f490=0x7f020293;
        public static final int emoji_1f491=0x7f020294;
        public static final int emoji_1f492=0x7f020295;
        public static final int emoji_1f493=0x7f020296;
        public static final int emoji_1f494=0x7f020297;
        public static final int emoji_1f495=0x7f020298;
        public static final int emoji_1f496=0x7f020299;
        public static final int emoji_1f497=0x7f02029a;
        public static final int emoji_1f498=0x7f02029b;
        public static final int emoji_1f499=0x7f02029c;
        public static final int emoji_1f49a=0x7f02029d;
        public static final int emoji_1f49b=0x7f02029e;
        public static final int emoji_1f49c=0x7f02029f;
        public static final int emoji_1f49d=0x7f0202a0;
        public static final int emoji_1f49e=0x7f0202a1;
        public static final int emoji_1f49f=0x7f0202a2;
        public static final int emoji_1f4a0=0x7f0202a3;
        public static final int emoji_1f4a1=0x7f0202a4;
        public static final int emoji_1f4a2=0x7f0202a5;
        public static final int emoji_1f4a3=0x7f0202a6;
        public static final int emoji_1f4a4=0x7f0202a7;
        public static final int emoji_1f4a5=0x7f0202a8;
        public static final int emoji_1f4a6=0x7f0202a9;
        public static final int emoji_1f4a7=0x7f0202aa;
        public static final int emoji_1f4a8=0x7f0202ab;
        public static final int emoji_1f4a9=0x7f0202ac;
        public static final int emoji_1f4aa=0x7f0202ad;
        public static final int emoji_1f4ab=0x7f0202ae;
        public static final int emoji_1f4ac=0x7f0202af;
        public static final int emoji_1f4ad=0x7f0202b0;
        public static final int emoji_1f4ae=0x7f0202b1;
        public static final int emoji_1f4af=0x7f0202b2;
        public static final int emoji_1f4b0=0x7f0202b3;
        public static final int emoji_1f4b1=0x7f0202b4;
        public static final int emoji_1f4b2=0x7f0202b5;
        public static final int emoji_1f4b3=0x7f0202b6;
        public static final int emoji_1f4b4=0x7f0202b7;
        public static final int emoji_1f4b5=0x7f0202b8;
        public static final int emoji_1f4b6=0x7f0202b9;
        public static final int emoji_1f4b7=0x7f0202ba;
        public static final int emoji_1f4b8=0x7f0202bb;
        public static final int emoji_1f4b9=0x7f0202bc;
        public static final int emoji_1f4ba=0x7f0202bd;
        public static final int emoji_1f4bb=0x7f0202be;
        public static final int emoji_1f4bc=0x7f0202bf;
        public static final int emoji_1f4bd=0x7f0202c0;
        public static final int emoji_1f4be=0x7f0202c1;
        public static final int emoji_1f4bf=0x7f0202c2;
        public static final int emoji_1f4c0=0x7f0202c3;
        public static final int emoji_1f4c1=0x7f0202c4;
        public static final int emoji_1f4c2=0x7f0202c5;
        public static final int emoji_1f4c3=0x7f0202c6;
        public static final int emoji_1f4c4=0x7f0202c7;
        public static final int emoji_1f4c5=0x7f0202c8;
        public static final int emoji_1f4c6=0x7f0202c9;
        public static final int emoji_1f4c7=0x7f0202ca;
        public static final int emoji_1f4c8=0x7f0202cb;
        public static final int emoji_1f4c9=0x7f0202cc;
        public static final int emoji_1f4ca=0x7f0202cd;
        public static final int emoji_1f4cb=0x7f0202ce;
        public static final int emoji_1f4cc=0x7f0202cf;
        public static final int emoji_1f4cd=0x7f0202d0;
        public static final int emoji_1f4ce=0x7f0202d1;
        public static final int emoji_1f4cf=0x7f0202d2;
        public static final int emoji_1f4d0=0x7f0202d3;
        public static final int emoji_1f4d1=0x7f0202d4;
        public static final int emoji_1f4d2=0x7f0202d5;
        public static final int emoji_1f4d3=0x7f0202d6;
        public static final int emoji_1f4d4=0x7f0202d7;
        public static final int emoji_1f4d5=0x7f0202d8;
        public static final int emoji_1f4d6=0x7f0202d9;
        public static final int emoji_1f4d7=0x7f0202da;
        public static final int emoji_1f4d8=0x7f0202db;
        public static final int emoji_1f4d9=0x7f0202dc;
        public static final int emoji_1f4da=0x7f0202dd;
        public static final int emoji_1f4db=0x7f0202de;
        public static final int emoji_1f4dc=0x7f0202df;
        public static final int emoji_1f4dd=0x7f0202e0;
        public static final int emoji_1f4de=0x7f0202e1;
        public static final int emoji_1f4df=0x7f0202e2;
        public static final int emoji_1f4e0=0x7f0202e3;
        public static final int emoji_1f4e1=0x7f0202e4;
        public static final int emoji_1f4e2=0x7f0202e5;
        public static final int emoji_1f4e3=0x7f0202e6;
        public static final int emoji_1f4e4=0x7f0202e7;
        public static final int emoji_1f4e5=0x7f0202e8;
        public static final int emoji_1f4e6=0x7f0202e9;
        public static final int emoji_1f4e7=0x7f0202ea;
        public static final int emoji_1f4e8=0x7f0202eb;
        public static final int emoji_1f4e9=0x7f0202ec;
        public static final int emoji_1f4ea=0x7f0202ed;
        public static final int emoji_1f4eb=0x7f0202ee;
        public static final int emoji_1f4ec=0x7f0202ef;
        public static final int emoji_1f4ed=0x7f0202f0;
        public static final int emoji_1f4ee=0x7f0202f1;
        public static final int emoji_1f4ef=0x7f0202f2;
        public static final int emoji_1f4f0=0x7f0202f3;
        public static final int emoji_1f4f1=0x7f0202f4;
        public static final int emoji_1f4f2=0x7f0202f5;
        public static final int emoji_1f4f3=0x7f0202f6;
        public static final int emoji_1f4f4=0x7f0202f7;
        public static final int emoji_1f4f5=0x7f0202f8;
        public static final int emoji_1f4f6=0x7f0202f9;
        public static final int emoji_1f4f7=0x7f0202fa;
        public static final int emoji_1f4f9=0x7f0202fb;
        public static final int emoji_1f4fa=0x7f0202fc;
        public static final int emoji_1f4fb=0x7f0202fd;
        public static final int emoji_1f4fc=0x7f0202fe;
        public static final int emoji_1f500=0x7f0202ff;
        public static final int emoji_1f501=0x7f020300;
        public static final int emoji_1f502=0x7f020301;
        public static final int emoji_1f503=0x7f020302;
        public static final int emoji_1f504=0x7f020303;
        public static final int emoji_1f505=0x7f020304;
        public static final int emoji_1f506=0x7f020305;
        public static final int emoji_1f507=0x7f020306;
        public static final int emoji_1f508=0x7f020307;
        public static final int emoji_1f509=0x7f020308;
        public static final int emoji_1f50a=0x7f020309;
        public static final int emoji_1f50b=0x7f02030a;
        public static final int emoji_1f50c=0x7f02030b;
        public static final int emoji_1f50d=0x7f02030c;
        public static final int emoji_1f50e=0x7f02030d;
        public static final int emoji_1f50f=0x7f02030e;
        public static final int emoji_1f510=0x7f02030f;
        public static final int emoji_1f511=0x7f020310;
        public static final int emoji_1f512=0x7f020311;
        public static final int emoji_1f513=0x7f020312;
        public static final int emoji_1f514=0x7f020313;
        public static final int emoji_1f515=0x7f020314;
        public static final int emoji_1f516=0x7f020315;
        public static final int emoji_1f517=0x7f020316;
        public static final int emoji_1f518=0x7f020317;
        public static final int emoji_1f519=0x7f020318;
        public static final int emoji_1f51a=0x7f020319;
        public static final int emoji_1f51b=0x7f02031a;
        public static final int emoji_1f51c=0x7f02031b;
        public static final int emoji_1f51d=0x7f02031c;
        public static final int emoji_1f51e=0x7f02031d;
        public static final int emoji_1f51f=0x7f02031e;
        public static final int emoji_1f520=0x7f02031f;
        public static final int emoji_1f521=0x7f020320;
        public static final int emoji_1f522=0x7f020321;
        public static final int emoji_1f523=0x7f020322;
        public static final int emoji_1f524=0x7f020323;
        public static final int emoji_1f525=0x7f020324;
        public static final int emoji_1f526=0x7f020325;
        public static final int emoji_1f527=0x7f020326;
        public static final int emoji_1f528=0x7f020327;
        public static final int emoji_1f529=0x7f020328;
        public static final int emoji_1f52a=0x7f020329;
        public static final int emoji_1f52b=0x7f02032a;
        public static final int emoji_1f52c=0x7f02032b;
        public static final int emoji_1f52d=0x7f02032c;
        public static final int emoji_1f52e=0x7f02032d;
        public static final int emoji_1f52f=0x7f02032e;
        public static final int emoji_1f530=0x7f02032f;
        public static final int emoji_1f531=0x7f020330;
        public static final int emoji_1f532=0x7f020331;
        public static final int emoji_1f533=0x7f020332;
        public static final int emoji_1f534=0x7f020333;
        public static final int emoji_1f535=0x7f020334;
        public static final int emoji_1f536=0x7f020335;
        public static final int emoji_1f537=0x7f020336;
        public static final int emoji_1f538=0x7f020337;
        public static final int emoji_1f539=0x7f020338;
        public static final int emoji_1f53a=0x7f020339;
        public static final int emoji_1f53b=0x7f02033a;
        public static final int emoji_1f53c=0x7f02033b;
        public static final int emoji_1f53d=0x7f02033c;
        public static final int emoji_1f550=0x7f02033d;
        public static final int emoji_1f551=0x7f02033e;
        public static final int emoji_1f552=0x7f02033f;
        public static final int emoji_1f553=0x7f020340;
        public static final int emoji_1f554=0x7f020341;
        public static final int emoji_1f555=0x7f020342;
        public static final int emoji_1f556=0x7f020343;
        public static final int emoji_1f557=0x7f020344;
        public static final int emoji_1f558=0x7f020345;
        public static final int emoji_1f559=0x7f020346;
        public static final int emoji_1f55a=0x7f020347;
        public static final int emoji_1f55b=0x7f020348;
        public static final int emoji_1f55c=0x7f020349;
        public static final int emoji_1f55d=0x7f02034a;
        public static final int icon_adress_switch=0x7f020506;
        public static final int icon_adress_switch_gray=0x7f020507;
        public static final int icon_agree_disselected=0x7f020508;
        public static final int icon_agree_selected=0x7f020509;
        public static final int icon_alumnus=0x7f02050a;
        public static final int icon_annex_chat=0x7f02050b;
        public static final int icon_arrow=0x7f02050c;
        public static final int icon_arrow2=0x7f02050d;
        public static final int icon_arrow_dlg=0x7f02050e;
        public static final int icon_arrow_normal=0x7f02050f;
        public static final int icon_avatar=0x7f020510;
        public static final int icon_avatar_circle=0x7f020511;
        public static final int icon_avatar_female=0x7f020512;
        public static final int icon_avatar_male=0x7f020513;
        public static final int icon_back=0x7f020514;
        public static final int icon_back_pressed=0x7f020515;
        public static final int icon_backward=0x7f020516;
        public static final int icon_backward_disable=0x7f020517;
        public static final int icon_backward_pressed=0x7f020518;
        public static final int icon_baocun=0x7f020519;
        public static final int icon_bg=0x7f02051a;
        public static final int icon_bg_click=0x7f02051b;
        public static final int icon_bianji=0x7f02051c;
        public static final int icon_bind_phone1=0x7f02051d;
        public static final int icon_bind_phone2=0x7f02051e;
        public static final int icon_bind_phone_tip=0x7f02051f;
        public static final int icon_blue=0x7f020520;
        public static final int icon_blue_2=0x7f020521;
        public static final int icon_bottom_tab_search=0x7f020522;
        public static final int icon_boy=0x7f020523;
        public static final int icon_break=0x7f020524;
        public static final int icon_break_pressed=0x7f020525;
        public static final int icon_campus01=0x7f020526;
        public static final int icon_campus02=0x7f020527;
        public static final int icon_campus04=0x7f020528;
        public static final int icon_campus_3_6=0x7f020529;
        public static final int icon_card_l_chat=0x7f02052a;
        public static final int icon_category=0x7f02052b;
        public static final int icon_chance_index_chance=0x7f02052c;
        public static final int icon_change_identity=0x7f02052d;
        public static final int icon_chat=0x7f02052e;
        public static final int icon_chat_3_9=0x7f02052f;
        public static final int icon_chat_company=0x7f020530;
        public static final int icon_chat_org_switch=0x7f020531;
        public static final int icon_chat_proflie=0x7f020532;
        public static final int icon_chat_selector=0x7f020533;
        public static final int icon_chat_switch=0x7f020534;
        public static final int icon_chat_w_switch=0x7f020535;
        public static final int icon_chat_w_switch_pressed=0x7f020536;
        public static final int icon_check_green=0x7f020537;
        public static final int icon_checked=0x7f020538;
        public static final int icon_chengshi=0x7f020539;
        public static final int icon_chongxinfabu=0x7f02053a;
        public static final int icon_chuangzao_able=0x7f02053b;
        public static final int icon_chuangzao_disable=0x7f02053c;
        public static final int icon_chuangzao_pre=0x7f02053d;
        public static final int icon_city=0x7f02053e;
        public static final int icon_classmate=0x7f02053f;
        public static final int icon_clear=0x7f020540;
        public static final int icon_close=0x7f020541;
        public static final int icon_close1=0x7f020542;
        public static final int icon_close2=0x7f020543;
        public static final int icon_close3=0x7f020544;
        public static final int icon_close_dialog=0x7f020545;
        public static final int icon_close_press=0x7f020546;
        public static final int icon_close_switch=0x7f020547;
        public static final int icon_close_switch_pressed=0x7f020548;
        public static final int icon_closed_selector=0x7f020549;
        public static final int icon_closed_white=0x7f02054a;
        public static final int icon_closed_white_pressed=0x7f02054b;
        public static final int icon_closes=0x7f02054c;
        public static final int icon_code=0x7f02054d;
        public static final int icon_colleague=0x7f02054e;
        public static final int icon_collection_index_chance=0x7f02054f;
        public static final int icon_comment=0x7f020550;
        public static final int icon_comment_none=0x7f020551;
        public static final int icon_compan=0x7f020552;
        public static final int icon_company=0x7f020553;
        public static final int icon_company_3_6=0x7f020554;
        public static final int icon_company_bg=0x7f020555;
        public static final int icon_company_followed=0x7f020556;
        public static final int icon_company_list_index_chance=0x7f020557;
        public static final int icon_company_new_me=0x7f020558;
        public static final int icon_complete_new_me=0x7f020559;
        public static final int icon_dashan_text_gradient=0x7f02055a;
        public static final int icon_del=0x7f02055b;
        public static final int icon_delete=0x7f02055c;
        public static final int icon_dischecked=0x7f02055d;
        public static final int icon_discuss=0x7f02055e;
        public static final int icon_djb_vip=0x7f02055f;
        public static final int icon_djb_vip_d=0x7f020560;
        public static final int icon_down_arrow=0x7f020561;
        public static final int icon_drop01=0x7f020562;
        public static final int icon_drop02=0x7f020563;
        public static final int icon_dropdown=0x7f020564;
        public static final int icon_duigou=0x7f020565;
        public static final int icon_edit=0x7f020566;
        public static final int icon_edit_index_chance=0x7f020567;
        public static final int icon_edit_index_chance_pressed=0x7f020568;
        public static final int icon_edit_index_selector=0x7f020569;
        public static final int icon_edit_s_proflie=0x7f02056a;
        public static final int icon_editor=0x7f02056b;
        public static final int icon_editor_gray=0x7f02056c;
        public static final int icon_education=0x7f02056d;
        public static final int icon_education2=0x7f02056e;
        public static final int icon_empty=0x7f02056f;
        public static final int icon_enter=0x7f020570;
        public static final int icon_eva=0x7f020571;
        public static final int icon_evaluate_invite=0x7f020572;
        public static final int icon_executive_blue=0x7f020573;
        public static final int icon_exper=0x7f020574;
        public static final int icon_experience=0x7f020575;
        public static final int icon_experience2=0x7f020576;
        public static final int icon_exphone_l_chat=0x7f020577;
        public static final int icon_expired_switch=0x7f020578;
        public static final int icon_eye_normal=0x7f020579;
        public static final int icon_eye_pressed=0x7f02057a;
        public static final int icon_fabu=0x7f02057b;
        public static final int icon_fabuzhiwei=0x7f02057c;
        public static final int icon_face=0x7f02057d;
        public static final int icon_fangqi=0x7f02057e;
        public static final int icon_fav_press_switch=0x7f02057f;
        public static final int icon_fav_switch=0x7f020580;
        public static final int icon_fav_w_switch=0x7f020581;
        public static final int icon_fav_w_switch_pressed=0x7f020582;
        public static final int icon_favs_w_switch=0x7f020583;
        public static final int icon_fbxzw=0x7f020584;
        public static final int icon_female=0x7f020585;
        public static final int icon_female2=0x7f020586;
        public static final int icon_filter_chat2=0x7f020587;
        public static final int icon_followed=0x7f020588;
        public static final int icon_forward=0x7f020589;
        public static final int icon_forward_disable=0x7f02058a;
        public static final int icon_forward_pressed=0x7f02058b;
        public static final int icon_fulltime=0x7f02058c;
        public static final int icon_fulltime_3_6=0x7f02058d;
        public static final int icon_fulltime_list_index_chance=0x7f02058e;
        public static final int icon_ganxingqu=0x7f02058f;
        public static final int icon_ganxingqu1=0x7f020590;
        public static final int icon_ganxingqu2=0x7f020591;
        public static final int icon_ganxingqu3=0x7f020592;
        public static final int icon_ganxingqu_btn=0x7f020593;
        public static final int icon_girl=0x7f020594;
        public static final int icon_go01=0x7f020595;
        public static final int icon_gongsiguanli=0x7f020596;
        public static final int icon_gongsiguanli_d=0x7f020597;
        public static final int icon_gougtong_disable=0x7f020598;
        public static final int icon_goutong_able=0x7f020599;
        public static final int icon_goutong_pre=0x7f02059a;
        public static final int icon_gray=0x7f02059b;
        public static final int icon_green=0x7f02059c;
        public static final int icon_guanli_able=0x7f02059d;
        public static final int icon_guanli_disable=0x7f02059e;
        public static final int icon_guanli_nor=0x7f02059f;
        public static final int icon_guide_switch=0x7f0205a0;
        public static final int icon_hangye=0x7f0205a1;
        public static final int icon_hat_new_me=0x7f0205a2;
        public static final int icon_head_profile=0x7f0205a3;
        public static final int icon_history=0x7f0205a4;
        public static final int icon_hook=0x7f0205a5;
        public static final int icon_hot=0x7f0205a6;
        public static final int icon_houxuanren=0x7f0205a7;
        public static final int icon_houxuanren2=0x7f0205a8;
        public static final int icon_houxuanrenguanli=0x7f0205a9;
        public static final int icon_id=0x7f0205aa;
        public static final int icon_ilike=0x7f0205ab;
        public static final int icon_indicator=0x7f0205ac;
        public static final int icon_industry=0x7f0205ad;
        public static final int icon_interest=0x7f0205ae;
        public static final int icon_interest_green=0x7f0205af;
        public static final int icon_interest_pressed=0x7f0205b0;
        public static final int icon_interest_selector=0x7f0205b1;
        public static final int icon_interested01=0x7f0205b2;
        public static final int icon_interested_yellow=0x7f0205b3;
        public static final int icon_internet_gold=0x7f0205b4;
        public static final int icon_invite=0x7f0205b5;
        public static final int icon_invite_accepte_gray_switch=0x7f0205b6;
        public static final int icon_invite_accepte_switch=0x7f0205b7;
        public static final int icon_invite_expired_gray_switch=0x7f0205b8;
        public static final int icon_invite_ignore_gray_switch=0x7f0205b9;
        public static final int icon_invite_normal=0x7f0205ba;
        public static final int icon_invite_refusal_switch=0x7f0205bb;
        public static final int icon_jiesuan=0x7f0205bc;
        public static final int icon_jineng_disable=0x7f0205bd;
        public static final int icon_jineng_pre=0x7f0205be;
        public static final int icon_job_feedback=0x7f0205bf;
        public static final int icon_job_interested=0x7f0205c0;
        public static final int icon_job_offer=0x7f0205c1;
        public static final int icon_joblist=0x7f0205c2;
        public static final int icon_jobs_l_chat=0x7f0205c3;
        public static final int icon_jobs_new_me=0x7f0205c4;
        public static final int icon_jzzw=0x7f0205c5;
        public static final int icon_keyboard_chat=0x7f0205c6;
        public static final int icon_keyboard_chat_press=0x7f0205c7;
        public static final int icon_ksdrzw=0x7f0205c8;
        public static final int icon_letter_new_me=0x7f0205c9;
        public static final int icon_liaotian_btn=0x7f0205ca;
        public static final int icon_like=0x7f0205cb;
        public static final int icon_like_new_me=0x7f0205cc;
        public static final int icon_like_normal=0x7f0205cd;
        public static final int icon_likeme=0x7f0205ce;
        public static final int icon_line_orange_switch=0x7f0205cf;
        public static final int icon_lishi=0x7f0205d0;
        public static final int icon_list_hide_switch=0x7f0205d1;
        public static final int icon_list_new_me=0x7f0205d2;
        public static final int icon_list_open_switch=0x7f0205d3;
        public static final int icon_list_pressed_new_me=0x7f0205d4;
        public static final int icon_location=0x7f0205d5;
        public static final int icon_location2=0x7f0205d6;
        public static final int icon_logo=0x7f0205d7;
        public static final int icon_logo_3=0x7f0205d8;
        public static final int icon_lp=0x7f0205d9;
        public static final int icon_lvduigou=0x7f0205da;
        public static final int icon_mail=0x7f0205db;
        public static final int icon_mail2=0x7f0205dc;
        public static final int icon_male=0x7f0205dd;
        public static final int icon_male2=0x7f0205de;
        public static final int icon_mb=0x7f0205df;
        public static final int icon_me=0x7f0205e0;
        public static final int icon_me2=0x7f0205e1;
        public static final int icon_meeting_new_me=0x7f0205e2;
        public static final int icon_minifangdajing=0x7f0205e3;
        public static final int icon_money=0x7f0205e4;
        public static final int icon_money_switch=0x7f0205e5;
        public static final int icon_money_switch_gray=0x7f0205e6;
        public static final int icon_more_b_profle=0x7f0205e7;
        public static final int icon_more_dashan=0x7f0205e8;
        public static final int icon_more_new_me=0x7f0205e9;
        public static final int icon_more_project=0x7f0205ea;
        public static final int icon_more_project_normal=0x7f0205eb;
        public static final int icon_more_switch=0x7f0205ec;
        public static final int icon_myproflie=0x7f0205ed;
        public static final int icon_nengli_disable=0x7f0205ee;
        public static final int icon_nengli_pre=0x7f0205ef;
        public static final int icon_new_count=0x7f0205f0;
        public static final int icon_next=0x7f0205f1;
        public static final int icon_next_default=0x7f0205f2;
        public static final int icon_next_pressed=0x7f0205f3;
        public static final int icon_no=0x7f0205f4;
        public static final int icon_nonsupportmobile_switch=0x7f0205f5;
        public static final int icon_note_new_me=0x7f0205f6;
        public static final int icon_notsupport_switch=0x7f0205f7;
        public static final int icon_ok=0x7f0205f8;
        public static final int icon_ok_normal=0x7f0205f9;
        public static final int icon_orange_2=0x7f0205fa;
        public static final int icon_other_text=0x7f0205fb;
        public static final int icon_part_time_red=0x7f0205fc;
        public static final int icon_parttime_3_6=0x7f0205fd;
        public static final int icon_password=0x7f0205fe;
        public static final int icon_peer=0x7f0205ff;
        public static final int icon_phone=0x7f020600;
        public static final int icon_phone2=0x7f020601;
        public static final int icon_phone_btn=0x7f020602;
        public static final int icon_phone_text=0x7f020603;
        public static final int icon_photo=0x7f020604;
        public static final int icon_photo_l_chat=0x7f020605;
        public static final int icon_pos01_max=0x7f020606;
        public static final int icon_pos02_max=0x7f020607;
        public static final int icon_pos03_max=0x7f020608;
        public static final int icon_pos04_max=0x7f020609;
        public static final int icon_pos05_max=0x7f02060a;
        public static final int icon_pos06_max=0x7f02060b;
        public static final int icon_pos07_max=0x7f02060c;
        public static final int icon_pos08_max=0x7f02060d;
        public static final int icon_post=0x7f02060e;
        public static final int icon_post_gray_switch=0x7f02060f;
        public static final int icon_post_index_chance=0x7f020610;
        public static final int icon_post_w_switch=0x7f020611;
        public static final int icon_post_w_switch_pressed=0x7f020612;
        public static final int icon_practice_3_6=0x7f020613;
        public static final int icon_practice_blue=0x7f020614;
        public static final int icon_practice_list_index_chance=0x7f020615;
        public static final int icon_preach02=0x7f020616;
        public static final int icon_preach04=0x7f020617;
        public static final int icon_preach_3_6=0x7f020618;
        public static final int icon_project=0x7f020619;
        public static final int icon_project_blue=0x7f02061a;
        public static final int icon_project_new_me=0x7f02061b;
        public static final int icon_pub_position=0x7f02061c;
        public static final int icon_publish_position=0x7f02061d;
        public static final int icon_pull_up=0x7f02061e;
        public static final int icon_qiyexingzhi=0x7f02061f;
        public static final int icon_qz_p=0x7f020620;
        public static final int icon_qzzw=0x7f020621;
        public static final int icon_read=0x7f020622;
        public static final int icon_read_normal=0x7f020623;
        public static final int icon_red=0x7f020624;
        public static final int icon_redtip=0x7f020625;
        public static final int icon_refresh=0x7f020626;
        public static final int icon_refusal_press_switch=0x7f020627;
        public static final int icon_refusal_switch=0x7f020628;
        public static final int icon_rencaiku=0x7f020629;
        public static final int icon_rencaikuguanli=0x7f02062a;
        public static final int icon_rencaikuguanli_d=0x7f02062b;
        public static final int icon_rencaisousuo=0x7f02062c;
        public static final int icon_renovate=0x7f02062d;
        public static final int icon_renovate_pressed=0x7f02062e;
        public static final int icon_reply_l_chat=0x7f02062f;
        public static final int icon_reply_w_chat=0x7f020630;
        public static final int icon_resume_l_chat=0x7f020631;
        public static final int icon_richeng=0x7f020632;
        public static final int icon_round=0x7f020633;
        public static final int icon_round_chance=0x7f020634;
        public static final int icon_round_main=0x7f020635;
        public static final int icon_rss_new_me=0x7f020636;
        public static final int icon_school=0x7f020637;
        public static final int icon_school_list_index_chance=0x7f020638;
        public static final int icon_search_list_chance=0x7f020639;
        public static final int icon_search_new_me=0x7f02063a;
        public static final int icon_search_pressed_new_me=0x7f02063b;
        public static final int icon_select_channce_switch=0x7f02063c;
        public static final int icon_selected=0x7f02063d;
        public static final int icon_send_msg=0x7f02063e;
        public static final int icon_set_new_me=0x7f02063f;
        public static final int icon_settings_count=0x7f020640;
        public static final int icon_shanchu=0x7f020641;
        public static final int icon_share=0x7f020642;
        public static final int icon_share2=0x7f020643;
        public static final int icon_shcool=0x7f020644;
        public static final int icon_shizhong=0x7f020645;
        public static final int icon_shuaxin=0x7f020646;
        public static final int icon_similar=0x7f020647;
        public static final int icon_slide_left_bg=0x7f020648;
        public static final int icon_specialty=0x7f020649;
        public static final int icon_splash=0x7f02064a;
        public static final int icon_star_five=0x7f02064b;
        public static final int icon_star_five_2=0x7f02064c;
        public static final int icon_stu_student_normal=0x7f02064d;
        public static final int icon_stu_student_press=0x7f02064e;
        public static final int icon_study_able=0x7f02064f;
        public static final int icon_study_disable=0x7f020650;
        public static final int icon_study_pre=0x7f020651;
        public static final int icon_subscribe=0x7f020652;
        public static final int icon_subscribe_add=0x7f020653;
        public static final int icon_subscribe_pressed=0x7f020654;
        public static final int icon_success=0x7f020655;
        public static final int icon_success_normal=0x7f020656;
        public static final int icon_switch_bg=0x7f020657;
        public static final int icon_switch_bg_content=0x7f020658;
        public static final int icon_switch_bg_one=0x7f020659;
        public static final int icon_switch_bg_shadows=0x7f02065a;
        public static final int icon_switch_bg_top=0x7f02065b;
        public static final int icon_switch_bg_two=0x7f02065c;
        public static final int icon_sxzw=0x7f02065d;
        public static final int icon_tabline=0x7f02065e;
        public static final int icon_talent=0x7f02065f;
        public static final int icon_talk=0x7f020660;
        public static final int icon_talk_chat=0x7f020661;
        public static final int icon_talk_close=0x7f020662;
        public static final int icon_talk_gold=0x7f020663;
        public static final int icon_talk_list_index_chance=0x7f020664;
        public static final int icon_talk_new_me=0x7f020665;
        public static final int icon_talk_white=0x7f020666;
        public static final int icon_team_able=0x7f020667;
        public static final int icon_team_disable=0x7f020668;
        public static final int icon_team_nor=0x7f020669;
        public static final int icon_time_switch=0x7f02066a;
        public static final int icon_time_switch_gray=0x7f02066b;
        public static final int icon_times_new_me=0x7f02066c;
        public static final int icon_tingzhi=0x7f02066d;
        public static final int icon_tip_light=0x7f02066e;
        public static final int icon_tipclose=0x7f02066f;
        public static final int icon_tips=0x7f020670;
        public static final int icon_tome_new_me=0x7f020671;
        public static final int icon_type=0x7f020672;
        public static final int icon_vip01=0x7f020673;
        public static final int icon_vip02=0x7f020674;
        public static final int icon_voice_chat=0x7f020675;
        public static final int icon_voice_chat_press=0x7f020676;
        public static final int icon_wallet_switch=0x7f020677;
        public static final int icon_wallet_switch_gray=0x7f020678;
        public static final int icon_weixin=0x7f020679;
        public static final int icon_welcome=0x7f02067a;
        public static final int icon_welcome_monkey=0x7f02067b;
        public static final int icon_work=0x7f02067c;
        public static final int icon_work_student_normal=0x7f02067d;
        public static final int icon_work_student_press=0x7f02067e;
        public static final int icon_workexp_switch=0x7f02067f;
        public static final int icon_workexp_switch_gray=0x7f020680;
        public static final int icon_xiala=0x7f020681;
        public static final int icon_xiala2=0x7f020682;
        public static final int icon_xialajiantou=0x7f020683;
        public static final int icon_xiangmuguanli=0x7f020684;
        public static final int icon_xiangmuguanli_d=0x7f020685;
        public static final int icon_xiaoxi=0x7f020686;
        public static final int icon_xiaoxi2=0x7f020687;
        public static final int icon_xuanjianghuiguanli=0x7f020688;
        public static final int icon_xuanjianghuiguanli_d=0x7f020689;
        public static final int icon_yaoqing=0x7f02068a;
        public static final int icon_yaoqing_btn=0x7f02068b;
        public static final int icon_yellow=0x7f02068c;
        public static final int icon_yicanyu01=0x7f02068d;
        public static final int icon_yizhi_able=0x7f02068e;
        public static final int icon_yzm=0x7f02068f;
        public static final int icon_zhanghao=0x7f020690;
        public static final int icon_zhiwei=0x7f020691;
        public static final int icon_zhiwei2=0x7f020692;
        public static final int icon_zhixing_able=0x7f020693;
        public static final int icon_zhixing_disable=0x7f020694;
        public static final int icon_zhixing_pre=0x7f020695;
        public static final int icon_zhuanye=0x7f020696;
        public static final int icon_zhuyejineng_able=0x7f020697;
        public static final int icon_zl=0x7f020698;
        public static final int icon_zuohuayouhua=0x7f020699;
        public static final int icon_zwmb=0x7f02069a;
        public static final int image_face_chance=0x7f02069b;
        public static final int image_fan_index_chance=0x7f02069c;
        public static final int image_guide_switch_a=0x7f02069d;
        public static final int image_guide_switch_b=0x7f02069e;
        public static final int image_guide_switch_c=0x7f02069f;
        public static final int img01=0x7f0206a0;
        public static final int img02=0x7f0206a1;
        public static final int img02_text=0x7f0206a2;
        public static final int img_01=0x7f0206a3;
        public static final int img_02=0x7f0206a4;
        public static final int img_03=0x7f0206a5;
        public static final int img_04=0x7f0206a6;
        public static final int img_add=0x7f0206a7;
        public static final int img_arrow_left=0x7f0206a8;
        public static final int img_arrow_right=0x7f0206a9;
        public static final int img_default01=0x7f0206aa;
        public static final int img_default02=0x7f0206ab;
        public static final int img_default03=0x7f0206ac;
        public static final int img_empty=0x7f0206ad;
        public static final int img_frame=0x7f0206ae;
        public static final int img_gongsi=0x7f0206af;
        public static final int img_head=0x7f0206b0;
        public static final int img_imempty04=0x7f0206b1;
        public static final int img_jobinfo_tip=0x7f0206b2;
        public static final int img_lock=0x7f0206b3;
        public static final int img_logo=0x7f0206b4;
        public static final int img_logo_login=0x7f0206b5;
        public static final int img_more=0x7f0206b6;
        public static final int img_nomessage=0x7f0206b7;
		public static final int star_s = 0x7f02086b;
		public static final int switch_hidden = 0x7f02086c;
		public static final int switch_off = 0x7f02086d;
		public static final int switch_on = 0x7f02086e;
		public static final int switch_show = 0x7f02086f;
		public static final int switch_slide = 0x7f020870;
		public static final int synchronization_bg = 0x7f020871;
		public static final int synchronization_gray = 0x7f020872;
		public static final int synchronization_orange = 0x7f020873;
		public static final int tab_candidate = 0x7f020874;
		public static final int tab_candidate_pressed = 0x7f020875;
		public static final int tab_chance = 0x7f020876;
		public static final int tab_chance_pressed = 0x7f020877;
		public static final int tab_chat = 0x7f020878;
		public static final int tab_chat_pressed = 0x7f020879;
		public static final int tab_hi = 0x7f02087a;
		public static final int tab_hi_pressed = 0x7f02087b;
		public static final int tab_indicator_divider = 0x7f02087c;
		public static final int tab_left = 0x7f02087d;
		public static final int tab_me = 0x7f02087e;
		public static final int tab_me_pressed = 0x7f02087f;
		public static final int tab_position = 0x7f020880;
		public static final int tab_position_pressed = 0x7f020881;
		public static final int tab_right = 0x7f020882;
		public static final int tab_square_nor = 0x7f020883;
		public static final int tab_square_pre = 0x7f020884;
		public static final int tabo_position_pressed = 0x7f020885;
		public static final int tag_bg = 0x7f020886;
		public static final int tag_checked_normal = 0x7f020887;
		public static final int tag_checked_pressed = 0x7f020888;
		public static final int tag_line_01 = 0x7f020889;
		public static final int tag_normal = 0x7f02088a;
		public static final int tag_pressed = 0x7f02088b;
		public static final int talent_filter_bg = 0x7f02088c;
		public static final int text_btn_selector = 0x7f02088d;
		public static final int text_cursor_shape = 0x7f02088e;
		public static final int text_selector_dialog_btn = 0x7f02088f;
		public static final int text_selector_dialog_btn_highlight = 0x7f020890;
		public static final int text_title_bg_color_selector = 0x7f020891;
		public static final int thirdparty_qq = 0x7f020892;
		public static final int thirdparty_renren = 0x7f020893;
		public static final int thirdparty_sina = 0x7f020894;
		public static final int tip01 = 0x7f020895;
		public static final int tip_chat = 0x7f020896;
		public static final int tip_click = 0x7f020897;
		public static final int tip_ganxingqu = 0x7f020898;
		public static final int tip_huoququanxian = 0x7f020899;
		public static final int tip_left = 0x7f02089a;
		public static final int tip_right = 0x7f02089b;
		public static final int tip_skill_tag = 0x7f02089c;
		public static final int tip_yingpin = 0x7f02089d;
		public static final int title_back = 0x7f02089e;
		public static final int title_bg_dictionary = 0x7f02089f;
		public static final int title_blue_bg = 0x7f0208a0;
		public static final int title_logo = 0x7f0208a1;
		public static final int title_search = 0x7f0208a2;
		public static final int top_bg = 0x7f0208a3;
		public static final int topb = 0x7f0208a4;
		public static final int topbar_add = 0x7f0208a5;
		public static final int topbar_add_pressed = 0x7f0208a6;
		public static final int topbar_add_selector = 0x7f0208a7;
		public static final int topbar_dot = 0x7f0208a8;
		public static final int topbar_edit = 0x7f0208a9;
		public static final int topbar_logo = 0x7f0208aa;
		public static final int topbar_manage = 0x7f0208ab;
		public static final int topbar_menu = 0x7f0208ac;
		public static final int topbar_message = 0x7f0208ad;
		public static final int topbar_more = 0x7f0208ae;
		public static final int topbar_more_pressed = 0x7f0208af;
		public static final int topbar_more_selector = 0x7f0208b0;
		public static final int topbar_save = 0x7f0208b1;
		public static final int topbar_save_pressed = 0x7f0208b2;
		public static final int topbar_save_selector = 0x7f0208b3;
		public static final int topbar_shadow = 0x7f0208b4;
		public static final int topbar_share = 0x7f0208b5;
		public static final int topbar_share_pressed = 0x7f0208b6;
		public static final int topbar_share_selector = 0x7f0208b7;
		public static final int topbar_write = 0x7f0208b8;
		public static final int topbar_write_pressed = 0x7f0208b9;
		public static final int topbar_write_selector = 0x7f0208ba;
		public static final int topdrawable = 0x7f0208bb;
		public static final int transparent_selector = 0x7f0208bc;
		public static final int tto = 0x7f0208bd;
		public static final int umeng_bottombar_bg = 0x7f0208be;
		public static final int umeng_bottomlayer_send = 0x7f0208bf;
		public static final int umeng_common_gradient_green = 0x7f0208c0;
		public static final int umeng_common_gradient_orange = 0x7f0208c1;
		public static final int umeng_common_gradient_red = 0x7f0208c2;
		public static final int umeng_fb_arrow_right = 0x7f0208c3;
		public static final int umeng_fb_back_normal = 0x7f0208c4;
		public static final int umeng_fb_back_selected = 0x7f0208c5;
		public static final int umeng_fb_back_selector = 0x7f0208c6;
		public static final int umeng_fb_bar_bg = 0x7f0208c7;
		public static final int umeng_fb_btn_bg_selector = 0x7f0208c8;
		public static final int umeng_fb_conversation_bg = 0x7f0208c9;
		public static final int umeng_fb_gradient_green = 0x7f0208ca;
		public static final int umeng_fb_gradient_orange = 0x7f0208cb;
		public static final int umeng_fb_gray_frame = 0x7f0208cc;
		public static final int umeng_fb_list_item = 0x7f0208cd;
		public static final int umeng_fb_list_item_pressed = 0x7f0208ce;
		public static final int umeng_fb_list_item_selector = 0x7f0208cf;
		public static final int umeng_fb_logo = 0x7f0208d0;
		public static final int umeng_fb_point_new = 0x7f0208d1;
		public static final int umeng_fb_point_normal = 0x7f0208d2;
		public static final int umeng_fb_reply_left_bg = 0x7f0208d3;
		public static final int umeng_fb_reply_right_bg = 0x7f0208d4;
		public static final int umeng_fb_see_list_normal = 0x7f0208d5;
		public static final int umeng_fb_see_list_pressed = 0x7f0208d6;
		public static final int umeng_fb_see_list_selector = 0x7f0208d7;
		public static final int umeng_fb_statusbar_icon = 0x7f0208d8;
		public static final int umeng_fb_submit_selector = 0x7f0208d9;
		public static final int umeng_fb_tick_normal = 0x7f0208da;
		public static final int umeng_fb_tick_selected = 0x7f0208db;
		public static final int umeng_fb_tick_selector = 0x7f0208dc;
		public static final int umeng_fb_top_banner = 0x7f0208dd;
		public static final int umeng_fb_user_bubble = 0x7f0208de;
		public static final int umeng_fb_write_normal = 0x7f0208df;
		public static final int umeng_fb_write_pressed = 0x7f0208e0;
		public static final int umeng_fb_write_selector = 0x7f0208e1;
		public static final int umeng_socialize_action_back = 0x7f0208e2;
		public static final int umeng_socialize_action_back_normal = 0x7f0208e3;
		public static final int umeng_socialize_action_back_selected = 0x7f0208e4;
		public static final int umeng_socialize_action_comment_normal = 0x7f0208e5;
		public static final int umeng_socialize_action_comment_selected = 0x7f0208e6;
		public static final int umeng_socialize_action_item_bg = 0x7f0208e7;
		public static final int umeng_socialize_action_like = 0x7f0208e8;
		public static final int umeng_socialize_action_personal_icon = 0x7f0208e9;
		public static final int umeng_socialize_action_personal_normal = 0x7f0208ea;
		public static final int umeng_socialize_action_personal_selected = 0x7f0208eb;
		public static final int umeng_socialize_action_share_icon = 0x7f0208ec;
		public static final int umeng_socialize_action_share_normal = 0x7f0208ed;
		public static final int umeng_socialize_action_share_selected = 0x7f0208ee;
		public static final int umeng_socialize_action_unlike = 0x7f0208ef;
		public static final int umeng_socialize_actionbar_bg = 0x7f0208f0;
		public static final int umeng_socialize_at_button = 0x7f0208f1;
		public static final int umeng_socialize_at_label_bg = 0x7f0208f2;
		public static final int umeng_socialize_at_normal = 0x7f0208f3;
		public static final int umeng_socialize_at_search_bg = 0x7f0208f4;
		public static final int umeng_socialize_at_selected = 0x7f0208f5;
		public static final int umeng_socialize_bind_bg = 0x7f0208f6;
		public static final int umeng_socialize_bind_bt = 0x7f0208f7;
		public static final int umeng_socialize_bind_select_bg = 0x7f0208f8;
		public static final int umeng_socialize_button_blue = 0x7f0208f9;
		public static final int umeng_socialize_button_grey = 0x7f0208fa;
		public static final int umeng_socialize_button_grey_blue = 0x7f0208fb;
		public static final int umeng_socialize_button_login = 0x7f0208fc;
		public static final int umeng_socialize_button_login_normal = 0x7f0208fd;
		public static final int umeng_socialize_button_login_pressed = 0x7f0208fe;
		public static final int umeng_socialize_button_red = 0x7f0208ff;
		public static final int umeng_socialize_button_red_blue = 0x7f020900;
		public static final int umeng_socialize_button_white = 0x7f020901;
		public static final int umeng_socialize_button_white_blue = 0x7f020902;
		public static final int umeng_socialize_checked = 0x7f020903;
		public static final int umeng_socialize_comment_bg = 0x7f020904;
		public static final int umeng_socialize_comment_icon = 0x7f020905;
		public static final int umeng_socialize_comment_item_bg_shape = 0x7f020906;
		public static final int umeng_socialize_comment_normal = 0x7f020907;
		public static final int umeng_socialize_comment_selected = 0x7f020908;
		public static final int umeng_socialize_commnet_header_bg = 0x7f020909;
		public static final int umeng_socialize_default_avatar = 0x7f02090a;
		public static final int umeng_socialize_divider_line = 0x7f02090b;
		public static final int umeng_socialize_douban_off = 0x7f02090c;
		public static final int umeng_socialize_douban_on = 0x7f02090d;
		public static final int umeng_socialize_facebook = 0x7f02090e;
		public static final int umeng_socialize_facebook_off = 0x7f02090f;
		public static final int umeng_socialize_fetch_image = 0x7f020910;
		public static final int umeng_socialize_fetch_image_disabled = 0x7f020911;
		public static final int umeng_socialize_fetch_location = 0x7f020912;
		public static final int umeng_socialize_fetch_location_disabled = 0x7f020913;
		public static final int umeng_socialize_follow_check = 0x7f020914;
		public static final int umeng_socialize_follow_off = 0x7f020915;
		public static final int umeng_socialize_follow_on = 0x7f020916;
		public static final int umeng_socialize_gmail = 0x7f020917;
		public static final int umeng_socialize_gmail_off = 0x7f020918;
		public static final int umeng_socialize_google = 0x7f020919;
		public static final int umeng_socialize_google_off = 0x7f02091a;
		public static final int umeng_socialize_input_bar = 0x7f02091b;
		public static final int umeng_socialize_light_bar_bg = 0x7f02091c;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f02091d;
		public static final int umeng_socialize_location_grey = 0x7f02091e;
		public static final int umeng_socialize_location_ic = 0x7f02091f;
		public static final int umeng_socialize_location_mark = 0x7f020920;
		public static final int umeng_socialize_location_off = 0x7f020921;
		public static final int umeng_socialize_location_on = 0x7f020922;
		public static final int umeng_socialize_nav_bar_bg = 0x7f020923;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020924;
		public static final int umeng_socialize_oauth_check = 0x7f020925;
		public static final int umeng_socialize_oauth_check_off = 0x7f020926;
		public static final int umeng_socialize_oauth_check_on = 0x7f020927;
		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f020928;
		public static final int umeng_socialize_pv = 0x7f020929;
		public static final int umeng_socialize_qq_login = 0x7f02092a;
		public static final int umeng_socialize_qq_off = 0x7f02092b;
		public static final int umeng_socialize_qq_on = 0x7f02092c;
		public static final int umeng_socialize_qzone_off = 0x7f02092d;
		public static final int umeng_socialize_qzone_on = 0x7f02092e;
		public static final int umeng_socialize_refersh = 0x7f02092f;
		public static final int umeng_socialize_renren_off = 0x7f020930;
		public static final int umeng_socialize_renren_on = 0x7f020931;
		public static final int umeng_socialize_search_icon = 0x7f020932;
		public static final int umeng_socialize_shape_bt = 0x7f020933;
		public static final int umeng_socialize_shape_cyan = 0x7f020934;
		public static final int umeng_socialize_shape_hollow_grey = 0x7f020935;
		public static final int umeng_socialize_shape_red = 0x7f020936;
		public static final int umeng_socialize_shape_solid_black = 0x7f020937;
		public static final int umeng_socialize_shape_solid_grey = 0x7f020938;
		public static final int umeng_socialize_shape_yellow = 0x7f020939;
		public static final int umeng_socialize_share_music = 0x7f02093a;
		public static final int umeng_socialize_share_pic = 0x7f02093b;
		public static final int umeng_socialize_share_to_button = 0x7f02093c;
		public static final int umeng_socialize_share_transparent_corner = 0x7f02093d;
		public static final int umeng_socialize_share_video = 0x7f02093e;
		public static final int umeng_socialize_shareboard_item_background = 0x7f02093f;
		public static final int umeng_socialize_sidebar_normal = 0x7f020940;
		public static final int umeng_socialize_sidebar_selected = 0x7f020941;
		public static final int umeng_socialize_sidebar_selector = 0x7f020942;
		public static final int umeng_socialize_sina_off = 0x7f020943;
		public static final int umeng_socialize_sina_on = 0x7f020944;
		public static final int umeng_socialize_slate_bg = 0x7f020945;
		public static final int umeng_socialize_sms = 0x7f020946;
		public static final int umeng_socialize_sms_off = 0x7f020947;
		public static final int umeng_socialize_sms_on = 0x7f020948;
		public static final int umeng_socialize_switchbutton_bottom = 0x7f020949;
		public static final int umeng_socialize_switchbutton_btn_pressed = 0x7f02094a;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 0x7f02094b;
		public static final int umeng_socialize_switchbutton_frame = 0x7f02094c;
		public static final int umeng_socialize_switchbutton_mask = 0x7f02094d;
		public static final int umeng_socialize_switchimage_choose = 0x7f02094e;
		public static final int umeng_socialize_switchimage_unchoose = 0x7f02094f;
		public static final int umeng_socialize_title_back_bt = 0x7f020950;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f020951;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f020952;
		public static final int umeng_socialize_title_right_bt = 0x7f020953;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f020954;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f020955;
		public static final int umeng_socialize_title_tab_button_left = 0x7f020956;
		public static final int umeng_socialize_title_tab_button_right = 0x7f020957;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f020958;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f020959;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f02095a;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f02095b;
		public static final int umeng_socialize_twitter = 0x7f02095c;
		public static final int umeng_socialize_twitter_off = 0x7f02095d;
		public static final int umeng_socialize_tx_off = 0x7f02095e;
		public static final int umeng_socialize_tx_on = 0x7f02095f;
		public static final int umeng_socialize_ucenter_hbg = 0x7f020960;
		public static final int umeng_socialize_wechat = 0x7f020961;
		public static final int umeng_socialize_wechat_gray = 0x7f020962;
		public static final int umeng_socialize_window_shadow_pad = 0x7f020963;
		public static final int umeng_socialize_wxcircle = 0x7f020964;
		public static final int umeng_socialize_wxcircle_gray = 0x7f020965;
		public static final int umeng_socialize_x_button = 0x7f020966;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020967;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f020968;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020969;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02096a;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f02096b;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02096c;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f02096d;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f02096e;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f02096f;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f020970;
		public static final int umeng_update_button_check_selector = 0x7f020971;
		public static final int umeng_update_button_close_bg_selector = 0x7f020972;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020973;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020974;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020975;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020976;
		public static final int umeng_update_close_bg_normal = 0x7f020977;
		public static final int umeng_update_close_bg_tap = 0x7f020978;
		public static final int umeng_update_dialog_bg = 0x7f020979;
		public static final int umeng_update_title_bg = 0x7f02097a;
		public static final int umeng_update_wifi_disable = 0x7f02097b;
		public static final int umeng_xp_ad_action_bg = 0x7f02097c;
		public static final int umeng_xp_ad_action_bg_clicked = 0x7f02097d;
		public static final int umeng_xp_ad_action_bg_selector = 0x7f02097e;
		public static final int umeng_xp_ad_action_browse = 0x7f02097f;
		public static final int umeng_xp_ad_action_browse_clicked = 0x7f020980;
		public static final int umeng_xp_ad_action_browse_selector = 0x7f020981;
		public static final int umeng_xp_ad_action_download = 0x7f020982;
		public static final int umeng_xp_ad_action_download_clicked = 0x7f020983;
		public static final int umeng_xp_ad_action_download_selector = 0x7f020984;
		public static final int umeng_xp_ad_action_open = 0x7f020985;
		public static final int umeng_xp_ad_action_open_clicked = 0x7f020986;
		public static final int umeng_xp_ad_action_open_selector = 0x7f020987;
		public static final int umeng_xp_ad_action_phone = 0x7f020988;
		public static final int umeng_xp_ad_action_phone_clicked = 0x7f020989;
		public static final int umeng_xp_ad_action_phone_selector = 0x7f02098a;
		public static final int umeng_xp_back = 0x7f02098b;
		public static final int umeng_xp_back_button = 0x7f02098c;
		public static final int umeng_xp_back_button_normal = 0x7f02098d;
		public static final int umeng_xp_back_button_selected = 0x7f02098e;
		public static final int umeng_xp_back_click = 0x7f02098f;
		public static final int umeng_xp_banner_grey = 0x7f020990;
		public static final int umeng_xp_btn_gradient_dark_grey = 0x7f020991;
		public static final int umeng_xp_btn_gradient_grey = 0x7f020992;
		public static final int umeng_xp_button_cancel = 0x7f020993;
		public static final int umeng_xp_button_cancel_click = 0x7f020994;
		public static final int umeng_xp_button_cancel_selector = 0x7f020995;
		public static final int umeng_xp_button_download = 0x7f020996;
		public static final int umeng_xp_button_download_click = 0x7f020997;
		public static final int umeng_xp_button_download_selector = 0x7f020998;
		public static final int umeng_xp_container_banner_background_selector = 0x7f020999;
		public static final int umeng_xp_darkbg = 0x7f02099a;
		public static final int umeng_xp_detail = 0x7f02099b;
		public static final int umeng_xp_detail365 = 0x7f02099c;
		public static final int umeng_xp_detail_bg = 0x7f02099d;
		public static final int umeng_xp_download_dialog_bg = 0x7f02099e;
		public static final int umeng_xp_download_dialog_close = 0x7f02099f;
		public static final int umeng_xp_download_dialog_close_clicked = 0x7f0209a0;
		public static final int umeng_xp_download_dialog_close_selector = 0x7f0209a1;
		public static final int umeng_xp_download_gradient_grey = 0x7f0209a2;
		public static final int umeng_xp_gradient_grey = 0x7f0209a3;
		public static final int umeng_xp_gradient_grey1 = 0x7f0209a4;
		public static final int umeng_xp_gradient_grey2 = 0x7f0209a5;
		public static final int umeng_xp_greenbg_selector = 0x7f0209a6;
		public static final int umeng_xp_handler_rc = 0x7f0209a7;
		public static final int umeng_xp_highlight_banner_background_selector = 0x7f0209a8;
		public static final int umeng_xp_highlight_banner_bg = 0x7f0209a9;
		public static final int umeng_xp_highlight_footview_dashed_line = 0x7f0209aa;
		public static final int umeng_xp_highlight_footview_loading = 0x7f0209ab;
		public static final int umeng_xp_highlight_item_bg = 0x7f0209ac;
		public static final int umeng_xp_highlight_item_bg_clicked = 0x7f0209ad;
		public static final int umeng_xp_highlight_item_bg_selector = 0x7f0209ae;
		public static final int umeng_xp_horizontal_divider = 0x7f0209af;
		public static final int umeng_xp_icon_background = 0x7f0209b0;
		public static final int umeng_xp_icon_background_clicked = 0x7f0209b1;
		public static final int umeng_xp_icon_background_selector = 0x7f0209b2;
		public static final int umeng_xp_kaijuan_bg = 0x7f0209b3;
		public static final int umeng_xp_large_gallery_failed = 0x7f0209b4;
		public static final int umeng_xp_large_gallery_item_bg = 0x7f0209b5;
		public static final int umeng_xp_link_radius_shape = 0x7f0209b6;
		public static final int umeng_xp_list_item_text_selector = 0x7f0209b7;
		public static final int umeng_xp_loading = 0x7f0209b8;
		public static final int umeng_xp_loading_seek = 0x7f0209b9;
		public static final int umeng_xp_more_bottom = 0x7f0209ba;
		public static final int umeng_xp_more_top = 0x7f0209bb;
		public static final int umeng_xp_new_tip = 0x7f0209bc;
		public static final int umeng_xp_new_tip_bg = 0x7f0209bd;
		public static final int umeng_xp_new_tip_button = 0x7f0209be;
		public static final int umeng_xp_normal_banner_background_selector = 0x7f0209bf;
		public static final int umeng_xp_point_normal = 0x7f0209c0;
		public static final int umeng_xp_point_selected = 0x7f0209c1;
		public static final int umeng_xp_progressbar = 0x7f0209c2;
		public static final int umeng_xp_radius_shape = 0x7f0209c3;
		public static final int umeng_xp_recommend_titile_bg = 0x7f0209c4;
		public static final int umeng_xp_recoright = 0x7f0209c5;
		public static final int umeng_xp_seek = 0x7f0209c6;
		public static final int umeng_xp_seek_bg = 0x7f0209c7;
		public static final int umeng_xp_selector_back = 0x7f0209c8;
		public static final int umeng_xp_selector_cancel = 0x7f0209c9;
		public static final int umeng_xp_selector_download = 0x7f0209ca;
		public static final int umeng_xp_shadow_bg = 0x7f0209cb;
		public static final int umeng_xp_shape_conner_blackish_green = 0x7f0209cc;
		public static final int umeng_xp_shape_conner_green = 0x7f0209cd;
		public static final int umeng_xp_shape_gradient_blue = 0x7f0209ce;
		public static final int umeng_xp_shape_gradient_blue_container = 0x7f0209cf;
		public static final int umeng_xp_shape_gradient_blue_v2 = 0x7f0209d0;
		public static final int umeng_xp_shape_gradient_gray_stroke=0x7f0209d1;
		public static final int umeng_xp_shape_gradient_grey_0=0x7f0209d2;
		public static final int umeng_xp_shape_gradient_grey_1=0x7f0209d3;
		public static final int umeng_xp_shape_gradient_grey_2=0x7f0209d4;
		public static final int umeng_xp_shape_gradient_grey_3=0x7f0209d5;
		public static final int umeng_xp_shape_gradient_grey_4=0x7f0209d6;
		public static final int umeng_xp_shape_gradient_grey_5=0x7f0209d7;
		public static final int umeng_xp_shape_gradient_grey_7=0x7f0209d8;
		public static final int umeng_xp_shape_gradient_grey_list=0x7f0209d9;
		public static final int umeng_xp_shape_grey=0x7f0209da;
		public static final int umeng_xp_standalone_bg=0x7f0209db;
		public static final int umeng_xp_strock_bg_1=0x7f0209dc;
		public static final int umeng_xp_vertical_divider=0x7f0209dd;
		public static final int umeng_xp_x_button=0x7f0209de;
		public static final int umeng_xp_x_button_clicked=0x7f0209df;
		public static final int umeng_xp_x_button_selector=0x7f0209e0;
		public static final int umeng_xp_zhanwei=0x7f0209e1;
		public static final int unselect=0x7f0209e2;
		public static final int user_icon_female=0x7f0209e3;
		public static final int user_icon_male=0x7f0209e4;
		public static final int verification_code_btn_bg=0x7f0209e5;
		public static final int verification_code_btn_text_color=0x7f0209e6;
		public static final int verification_login_button_bg=0x7f0209e7;
		public static final int voice_chat_selector=0x7f0209e8;
		public static final int vpi__tab_indicator=0x7f0209e9;
		public static final int vpi__tab_indicator2=0x7f0209ea;
		public static final int vpi_tab_bg_normal=0x7f0209eb;
		public static final int vpi_tab_bg_selected=0x7f0209ec;
		public static final int wheel_bg=0x7f0209ed;
		public static final int wheel_btn=0x7f0209ee;
		public static final int wheel_val=0x7f0209ef;
		public static final int window_bg=0x7f0209f0;
		public static final int window_loading=0x7f0209f1;
		public static final int xingxing_appraise_completed=0x7f0209f2;
		public static final int xingxing_baise_bg=0x7f0209f3;
		public static final int xingxing_pingjia_gray=0x7f0209f4;


	}
	public static final class color {
		
		public static final int a9a9a9=0x7f070053;
		public static final int add_attention_ly_bg=0x7f070047;
		public static final int add_info_line_color=0x7f070084;
		public static final int back_btn_press_color=0x7f07000b;
		public static final int background=0x7f070031;
		public static final int bg_white=0x7f07002f;
		public static final int bg_white_selected=0x7f070030;
		public static final int bgcolor=0x7f070038;
		public static final int black=0x7f07001a;
		public static final int black_10=0x7f07009d;
		public static final int black_20=0x7f07009e;
		public static final int blue=0x7f07001d;
		public static final int bordor=0x7f070067;
		public static final int bottomgray=0x7f070069;
		public static final int bottomorange=0x7f070068;
		public static final int btn_bg_disabled_position_pub=0x7f070097;
		public static final int btn_enabled=0x7f0700ac;
		public static final int btn_gray=0x7f07002c;
		public static final int btn_text_dark=0x7f070095;
		public static final int btn_text_light=0x7f070094;
		public static final int c030303=0x7f0700c5;
		public static final int c1B2837=0x7f0700b6;
		public static final int c1DB4C7=0x7f0700a1;
		public static final int c47DFF0=0x7f0700b4;
		public static final int c4A4A4A=0x7f0700d0;
		public static final int c4A5567=0x7f0700af;
		public static final int c4A90E2=0x7f0700da;
		public static final int c4CDB9C=0x7f07008d;
		public static final int c4ECC69=0x7f0700bc;
		public static final int c59cd85=0x7f0700b5;
		public static final int c5A5F6D=0x7f0700c7;
		public static final int c808080=0x7f0700b3;
		public static final int c858890=0x7f0700d9;
		public static final int c888888=0x7f0700a8;
		public static final int c8893A5=0x7f0700ae;
		public static final int c8B8E8F=0x7f0700a3;
		public static final int c969BA9=0x7f07008e;
		public static final int cA7ABBB=0x7f0700db;
		public static final int cAAAAAA=0x7f0700be;
		public static final int cB1BCCE=0x7f0700ad;
		public static final int cB3B3B3=0x7f0700a4;
		public static final int cBBBBBB=0x7f0700bd;
		public static final int cC0C4C7=0x7f0700bf;
		public static final int cC9CBCC=0x7f0700b7;
		public static final int cCBD8E6=0x7f0700a6;
		public static final int cD0D0D0=0x7f0700a7;
		public static final int cDCDFE7=0x7f0700cf;
		public static final int cE1E2EB=0x7f0700a2;
		public static final int cE7F3F4=0x7f0700a9;
		public static final int cECEEEF=0x7f0700c1;
		public static final int cEE6644=0x7f0700b1;
		public static final int cF0F2F8=0x7f0700c6;
		public static final int cF2F8F8=0x7f0700c8;
		public static final int cF5A623=0x7f0700ca;
		public static final int cF69A2E=0x7f0700c0;
		public static final int cF6F7F8=0x7f0700b0;
		public static final int cFAA61E=0x7f0700d6;
		public static final int cFBBA50=0x7f0700d8;
		public static final int cFE8D6D=0x7f0700d1;
		public static final int cFF00B4C9=0x7f0700ba;
		public static final int cFF333333=0x7f0700b9;
		public static final int cFF666666=0x7f0700bb;
		public static final int cFF999999=0x7f0700b8;
		public static final int cFFBBBBBB=0x7f0700b2;
		public static final int cFFBC37=0x7f0700d7;
		public static final int cFFCC73=0x7f0700a5;
		public static final int candidate_followed_green=0x7f0700d2;
		public static final int candidate_interview_confirmed=0x7f0700d4;
		public static final int candidate_interview_giveup=0x7f0700d5;
		public static final int candidate_interview_waiting=0x7f0700d3;
		public static final int chart_background=0x7f07003f;
		public static final int chart_left_background=0x7f070040;
		public static final int chart_line=0x7f070041;
		public static final int checkbox_tv_anonymous=0x7f0700aa;
		public static final int circleprogress_finished_color=0x7f070072;
		public static final int circleprogress_unfinished_color=0x7f070071;
		public static final int collet_bright=0x7f07007f;
		public static final int collet_gray=0x7f07007e;
		public static final int color_divider=0x7f07002e;
		public static final int color_menu_text=0x7f07002a;
		public static final int color_menu_text_selected=0x7f07002b;
		public static final int company_page_gray=0x7f07005c;
		public static final int company_page_highlight=0x7f07005d;
		public static final int companylogo_bordor=0x7f070023;
		public static final int condition_text_hint=0x7f07009f;
		public static final int default_circle_indicator_fill_color=0x7f0700ef;
		public static final int default_circle_indicator_page_color=0x7f0700f0;
		public static final int default_circle_indicator_stroke_color=0x7f0700f1;
		public static final int define_item_color=0x7f070064;
		public static final int define_item_lable=0x7f070065;
		public static final int detail_company_33=0x7f070052;
		public static final int detail_company_black=0x7f070051;
		public static final int detail_company_blue=0x7f070050;
		public static final int detail_company_orange=0x7f07004f;
		public static final int dialog_btn_text_disabled=0x7f0700c4;
		public static final int dialog_btn_text_highlight=0x7f0700c3;
		public static final int dialog_btn_text_normal=0x7f0700c2;
		public static final int dictdialog_bg_gray=0x7f07008c;
		public static final int dictdialog_divider_color=0x7f07008a;
		public static final int dictdialog_pressed_color=0x7f07008b;
		public static final int djb_selector_tagview_text_color=0x7f0700f2;
		public static final int editText_input=0x7f070015;
		public static final int edit_layout_disabled=0x7f0700c9;
		public static final int edit_text=0x7f0700cc;
		public static final int edit_text_disabled=0x7f0700cb;
		public static final int edit_text_hint=0x7f070096;
		public static final int edt_text_hint_color=0x7f070016;
		public static final int enablecolor=0x7f070026;
		public static final int face_bg=0x7f0700dc;
		public static final int feed_title=0x7f070077;
		public static final int footer_backgroud=0x7f070056;
		public static final int footer_text_gray=0x7f070057;
		public static final int frontpage_background=0x7f070043;
		public static final int frontpage_black_text=0x7f070045;
		public static final int frontpage_grey_text=0x7f070044;
		public static final int frontpage_orange_text=0x7f070046;
		public static final int general_backgroud=0x7f070081;
		public static final int general_black=0x7f070080;
		public static final int gouda_chance_modify_position_button_selector=0x7f0700f3;
		public static final int gray=0x7f07001f;
		public static final int gray_border=0x7f070022;
		public static final int gray_comment=0x7f070021;
		public static final int gray_discuss=0x7f070020;
		public static final int green=0x7f07001e;
		public static final int grid_normal=0x7f070061;
		public static final int grid_pressed=0x7f070060;
		public static final int gridview_bg=0x7f07005f;
		public static final int guide_bg=0x7f070089;
		public static final int index_head_click=0x7f070063;
		public static final int indicator_1=0x7f070075;
		public static final int indicator_2=0x7f070076;
		public static final int indicator_fill=0x7f070073;
		public static final int indicator_page=0x7f070074;
		public static final int item_bg=0x7f0700ce;
		public static final int item_city_color=0x7f070033;
		public static final int item_date_color=0x7f070036;
		public static final int item_disccuss_read_color=0x7f070034;
		public static final int item_disscuss_color=0x7f070035;
		public static final int item_title_color=0x7f070032;
		public static final int layer_background=0x7f07003d;
		public static final int layout_bg=0x7f0700cd;
		public static final int link=0x7f07003c;
		public static final int list_item_bg=0x7f070048;
		public static final int list_item_pressed=0x7f07005e;
		public static final int login_forget_color=0x7f070002;
		public static final int main_tab_text_color_selector=0x7f0700f4;
		public static final int main_tab_text_normal_color=0x7f070006;
		public static final int main_tab_text_press_color=0x7f070007;
		public static final int main_tab_under_bordor=0x7f070066;
		public static final int main_theme_color=0x7f07008f;
		public static final int main_theme_color_accent=0x7f070090;
		public static final int me_boder_line_color=0x7f070005;
		public static final int menu_bg=0x7f070042;
		public static final int message_title_text_selector=0x7f0700f5;
		public static final int mycollect_tab_line_color=0x7f070004;
		public static final int mycollect_tab_middle_color=0x7f070003;
		public static final int new_background_color=0x7f070008;
		public static final int number=0x7f070037;
		public static final int oldclassmate_add_friend_normal=0x7f070086;
		public static final int oldclassmate_add_friend_pressed=0x7f070087;
		public static final int opener_normal=0x7f0700dd;
		public static final int opener_press=0x7f0700de;
		public static final int orange=0x7f07003b;
		public static final int position_detail_bottom_line=0x7f070058;
		public static final int position_detail_sep_bg=0x7f070059;
		public static final int position_item_city=0x7f07004c;
		public static final int position_item_corp=0x7f07004b;
		public static final int position_item_salary=0x7f07004d;
		public static final int position_item_time=0x7f07004e;
		public static final int pro_late_text=0x7f070079;
		public static final int pro_normal_text=0x7f07007b;
		public static final int pro_now_text=0x7f07007a;
		public static final int profile_add_title_color=0x7f070014;
		public static final int profile_edu_title_color=0x7f070012;
		public static final int profile_work_title_color=0x7f070013;
		public static final int progress_bg=0x7f07006e;
		public static final int progress_color=0x7f07006f;
		public static final int progress_color_2=0x7f070070;
		public static final int pull_refresh_footer_hl=0x7f070000;
		public static final int push_time=0x7f070062;
		public static final int radiobg_normal=0x7f07002d;
		public static final int red=0x7f07001b;
		public static final int registgray=0x7f070025;
		public static final int registgreen=0x7f070024;
		public static final int registline=0x7f070028;
		public static final int registothergray=0x7f070027;
		public static final int resume_add_color=0x7f07000a;
		public static final int resume_line_color=0x7f070009;
		public static final int schedulehead_color=0x7f07000c;
		public static final int schedulehead_line_color=0x7f07000e;
		public static final int schedulehead_time_color=0x7f07000f;
		public static final int schedulehead_title_color=0x7f070010;
		public static final int schedulehead_top_line_color=0x7f07000d;
		public static final int search_bg=0x7f07005a;
		public static final int search_edit_text=0x7f070049;
		public static final int search_eidte_color=0x7f07005b;
		public static final int search_nav=0x7f070078;
		public static final int search_tab=0x7f07004a;
		public static final int selector_filter_text=0x7f0700f6;
		public static final int selector_filter_text_city=0x7f0700f7;
		public static final int selector_forground_dictdialog=0x7f0700f8;
		public static final int send_btn_text_selector=0x7f0700f9;
		public static final int send_gray=0x7f070055;
		public static final int split_line=0x7f07003e;
		public static final int tab_current_color=0x7f07003a;
		public static final int tab_default_color=0x7f070039;
		public static final int tab_text_selector=0x7f0700fa;
		public static final int table_blue=0x7f07007d;
		public static final int table_white=0x7f07007c;
		public static final int tag_gray=0x7f070054;
		public static final int talent_search_hint_bg=0x7f070085;
		public static final int text_click_selector=0x7f0700fb;
		public static final int text_color_hint=0x7f070088;
		public static final int text_content=0x7f070092;
		public static final int text_gray=0x7f070083;
		public static final int text_hint=0x7f070093;
		public static final int text_title=0x7f070091;
		public static final int textorangecolor=0x7f070017;
		public static final int thirdcolor=0x7f070029;
		public static final int timer_color=0x7f070082;
		public static final int title_bg=0x7f07006a;
		public static final int title_bg_50=0x7f0700a0;
		public static final int title_bg_pressed=0x7f0700ab;
		public static final int title_time_color=0x7f070011;
		public static final int tran=0x7f07001c;
		public static final int umeng_fb_color_btn_normal=0x7f0700e0;
		public static final int umeng_fb_color_btn_pressed=0x7f0700df;
		public static final int umeng_orange=0x7f0700ee;
		public static final int umeng_socialize_color_group=0x7f0700e2;
		public static final int umeng_socialize_comments_bg=0x7f0700e1;
		public static final int umeng_socialize_divider=0x7f0700e5;
		public static final int umeng_socialize_edit_bg=0x7f0700ec;
		public static final int umeng_socialize_grid_divider_line=0x7f0700ed;
		public static final int umeng_socialize_list_item_bgcolor=0x7f0700e4;
		public static final int umeng_socialize_list_item_textcolor=0x7f0700e3;
		public static final int umeng_socialize_text_friends_list=0x7f0700e8;
		public static final int umeng_socialize_text_share_content=0x7f0700e9;
		public static final int umeng_socialize_text_time=0x7f0700e6;
		public static final int umeng_socialize_text_title=0x7f0700e7;
		public static final int umeng_socialize_text_ucenter=0x7f0700eb;
		public static final int umeng_socialize_ucenter_bg=0x7f0700ea;
		public static final int white=0x7f070018;
		public static final int white_40=0x7f07009c;
		public static final int white_50=0x7f07009a;
		public static final int white_80=0x7f07009b;
		public static final int white_99=0x7f070099;
		public static final int white_e6=0x7f070098;
		public static final int white_line=0x7f070019;
		public static final int xingxing_ziti_normal=0x7f07006d;
		public static final int xingxing_ziti_unable=0x7f07006c;
		public static final int xingxing_ziti_xuanzhong=0x7f07006b;
		public static final int yellow=0x7f070001;


	}
	public static final class dimen {
		public static final int About_Item_text_size=0x7f080045;
		public static final int AccountLayout_Pading_Top=0x7f080008;
		public static final int Default_Avatar_Height=0x7f08002b;
		public static final int Default_Avatar_Width=0x7f08002c;
		public static final int Editext_Height=0x7f080053;
		public static final int Editext_Phone_Height=0x7f080054;
		public static final int Empty_Text_Margin_Top1=0x7f080028;
		public static final int Empty_Text_Margin_Top2=0x7f080029;
		public static final int Empty_Text_Size=0x7f080027;
		public static final int Empty_View_Margin=0x7f08002a;
		public static final int FeedBack_Margin=0x7f080046;
		public static final int FeedBack_Padding=0x7f080047;
		public static final int Font_MoreInfo_Item=0x7f080044;
		public static final int Font_Title=0x7f08002d;
		public static final int Font_TitleButton=0x7f08002e;
		public static final int List_Item_Empty_Text_Size=0x7f080018;
		public static final int List_Item_Height=0x7f080011;
		public static final int List_Item_Image_Height=0x7f080010;
		public static final int List_Item_Image_Height_school=0x7f080012;
		public static final int List_Item_Image_Width=0x7f08000f;
		public static final int List_Item_Logo_Margin_Right=0x7f080015;
		public static final int List_Item_Logo_Padding=0x7f080019;
		public static final int List_Item_SEARCH_MORE_HEIGHT=0x7f080014;
		public static final int List_Item_Title_Margin_Top=0x7f080016;
		public static final int List_Item_Title_Margin_Top_detail=0x7f080017;
		public static final int List_Item_Title_Size=0x7f080013;
		public static final int Logo_Height=0x7f080005;
		public static final int Logo_Width=0x7f080006;
		public static final int More_Info_Item_Height=0x7f08003b;
		public static final int More_Info_Item_Icon_Height=0x7f080042;
		public static final int More_Info_Item_Icon_Width=0x7f080043;
		public static final int More_Info_Item_Margin_Left=0x7f08003c;
		public static final int More_Info_Item_Margin_Right=0x7f08003d;
		public static final int More_Info_Item_Padding_Left=0x7f08003f;
		public static final int More_Info_Item_Padding_Left1=0x7f080040;
		public static final int More_Info_Item_Padding_Right=0x7f080041;
		public static final int More_Info_Item_Padding_Top=0x7f08003e;
		public static final int Pading_Top=0x7f080007;
		public static final int Pading_Top_eighteen=0x7f080002;
		public static final int Pading_Top_five=0x7f080009;
		public static final int Pading_Top_fourtyfive=0x7f08000a;
		public static final int Pading_bootom_fortyfive=0x7f080001;
		public static final int Pading_bottom_onehunderd=0x7f080000;
		public static final int Preview_loading_group_margin_top=0x7f08000d;
		public static final int Preview_loading_text_margin_top=0x7f08000e;
		public static final int Preview_thumb_height=0x7f08000b;
		public static final int Preview_thumb_margin_top=0x7f08000c;
		public static final int Tab_Height=0x7f080049;
		public static final int Tab_Height1=0x7f08004a;
		public static final int Title_Height=0x7f080030;
		public static final int Title_Height_day=0x7f080031;
		public static final int Title_Shadow_Height=0x7f08002f;
		public static final int activity_horizontal_margin=0x7f08007d;
		public static final int add_attention_layout_size=0x7f08005a;
		public static final int alphabet_size=0x7f080084;
		public static final int attention_layout_rightspace=0x7f08005e;
		public static final int bottom_btn_padding=0x7f080073;
		public static final int bubble_left_space=0x7f080065;
		public static final int bubble_right_space=0x7f080064;
		public static final int button_top_space=0x7f08006d;
		public static final int certificate_max_width=0x7f080074;
		public static final int checkposition_button_height=0x7f08006e;
		public static final int company_btn_height=0x7f08001a;
		public static final int companylogo_size=0x7f08006f;
		public static final int companyname_size=0x7f080055;
		public static final int content_height=0x7f080063;
		public static final int default_circle_indicator_radius=0x7f080087;
		public static final int default_circle_indicator_stroke_width=0x7f080088;
		public static final int default_gap=0x7f08007e;
		public static final int discussion_detail_avater_height=0x7f08004e;
		public static final int discussion_detail_avater_width=0x7f08004f;
		public static final int discussion_detail_user_name=0x7f080050;
		public static final int font_size_button_big=0x7f080038;
		public static final int font_size_button_normal=0x7f080039;
		public static final int font_size_content_big=0x7f080035;
		public static final int font_size_content_normal=0x7f080036;
		public static final int font_size_content_small=0x7f080037;
		public static final int font_size_dialog_title=0x7f080033;
		public static final int font_size_dialog_title_big=0x7f080034;
		public static final int font_size_sub_tab=0x7f08003a;
		public static final int font_size_title=0x7f080032;
		public static final int guide_pading_top=0x7f080003;
		public static final int guide_text_size=0x7f080004;
		public static final int hangyeWidth=0x7f08004c;
		public static final int header_footer_left_right_padding=0x7f080082;
		public static final int header_footer_top_bottom_padding=0x7f080083;
		public static final int indicator_corner_radius=0x7f080080;
		public static final int indicator_internal_padding=0x7f080081;
		public static final int indicator_right_padding=0x7f08007f;
		public static final int invent_hr_size=0x7f08007c;
		public static final int item_content_width=0x7f080066;
		public static final int loading_size_default=0x7f080051;
		public static final int loading_size_small=0x7f080052;
		public static final int menu_item_minheight=0x7f080070;
		public static final int menu_item_top_padding=0x7f080071;
		public static final int menu_weight=0x7f080072;
		public static final int notification_attention_button_size=0x7f08005b;
		public static final int notification_layout_rightspace=0x7f08005d;
		public static final int notification_layout_size=0x7f08005c;
		public static final int path_out_width=0x7f08004d;
		public static final int pic_left_right_padding=0x7f080062;
		public static final int pop_width=0x7f080067;
		public static final int pop_xoff=0x7f080068;
		public static final int pop_yoff=0x7f080069;
		public static final int positioncheck_left_right_space=0x7f08006a;
		public static final int postion_bottom_middel=0x7f080079;
		public static final int postion_bottom_size=0x7f080077;
		public static final int postion_middle_size=0x7f080078;
		public static final int postion_midle_top=0x7f080076;
		public static final int postion_title_size=0x7f080075;
		public static final int postion_top_bottom_margin=0x7f08007a;
		public static final int recr_detail_btn_padding=0x7f080025;
		public static final int recr_detail_margin_bottom=0x7f080022;
		public static final int recr_detail_spacing=0x7f080021;
		public static final int recr_detail_status_margin_top=0x7f080023;
		public static final int recr_detail_status_spacing=0x7f080024;
		public static final int recr_title_margin_top=0x7f080026;
		public static final int setting_button_rightspace=0x7f080059;
		public static final int setting_button_size=0x7f080058;
		public static final int setting_layout_size=0x7f080057;
		public static final int status_text_size=0x7f08001f;
		public static final int statusbar_min_height=0x7f08004b;
		public static final int student_top_space=0x7f08006b;
		public static final int system_FeedBack_Margin=0x7f080048;
		public static final int tag_corner_radius=0x7f08007b;
		public static final int time_text_size=0x7f080020;
		public static final int title_bar_text_size=0x7f08001d;
		public static final int title_imageView_heighth=0x7f080060;
		public static final int title_imageView_leftspace=0x7f080061;
		public static final int title_imageView_width=0x7f08005f;
		public static final int title_text_size=0x7f08001b;
		public static final int title_text_size_two=0x7f08001c;
		public static final int topbar_menu_size=0x7f080056;
		public static final int umeng_socialize_pad_window_height=0x7f080085;
		public static final int umeng_socialize_pad_window_width=0x7f080086;
		public static final int webview_text_size=0x7f08001e;
		public static final int work_top_space=0x7f08006c;
		

	}
	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f0c0000;
		public static final int default_circle_indicator_snap = 0x7f0c0001;
	}
	public static final class attr {
		public static final int SwipeBackLayoutStyle = 0x7f010054;
		public static final int SwipeFlingStyle = 0x7f01000b;
		public static final int adapterViewBackground = 0x7f010032;
		public static final int alignmentMode = 0x7f01005a;
		public static final int border_color = 0x7f010018;
		public static final int border_width = 0x7f010017;
		public static final int centered = 0x7f010093;
		public static final int clickable = 0x7f01004e;
		public static final int colors = 0x7f010064;
		public static final int columnCount = 0x7f01005c;
		public static final int columnOrderPreserved = 0x7f01005f;
		public static final int debugDraw = 0x7f010013;
		public static final int defaultDrawable = 0x7f010002;
		public static final int donut_background_color = 0x7f01002c;
		public static final int donut_finished_color = 0x7f010024;
		public static final int donut_finished_stroke_width = 0x7f010025;
		public static final int donut_inner_bottom_text = 0x7f01002d;
		public static final int donut_inner_bottom_text_color = 0x7f01002f;
		public static final int donut_inner_bottom_text_size = 0x7f01002e;
		public static final int donut_inner_icon = 0x7f010030;
		public static final int donut_inner_icon_padding = 0x7f010031;
		public static final int donut_max = 0x7f010022;
		public static final int donut_prefix_text = 0x7f010029;
		public static final int donut_progress = 0x7f010021;
		public static final int donut_suffix_text = 0x7f01002a;
		public static final int donut_text = 0x7f01002b;
		public static final int donut_text_color = 0x7f010028;
		public static final int donut_text_size = 0x7f010027;
		public static final int donut_unfinished_color = 0x7f010023;
		public static final int donut_unfinished_stroke_width = 0x7f010026;
		public static final int dst = 0x7f010003;
		public static final int edge_flag = 0x7f010050;
		public static final int edge_size = 0x7f01004f;
		public static final int emojiconSize = 0x7f010056;
		public static final int fillColor = 0x7f010097;
		public static final int freezesAnimation = 0x7f010059;
		public static final int gifSource = 0x7f010057;
		public static final int headerBackground = 0x7f010033;
		public static final int headerTextColor = 0x7f010034;
		public static final int horizontalSpacing = 0x7f010010;
		public static final int indicatorPadding = 0x7f01009c;
		public static final int isOpaque = 0x7f010058;
		public static final int layout_columnSpan = 0x7f010062;
		public static final int layout_horizontalSpacing = 0x7f010015;
		public static final int layout_newLine = 0x7f010014;
		public static final int layout_row = 0x7f010060;
		public static final int layout_rowSpan = 0x7f010061;
		public static final int layout_verticalSpacing = 0x7f010016;
		public static final int list_divider = 0x7f010055;
		public static final int maxLine = 0x7f01000f;
		public static final int max_visible = 0x7f01000e;
		public static final int message = 0x7f010001;
		public static final int min_adapter_stack = 0x7f01000d;
		public static final int mode = 0x7f010035;
		public static final int mv_backgroundColor = 0x7f01008b;
		public static final int mv_cornerRadius = 0x7f01008c;
		public static final int mv_isRadiusHalfHeight = 0x7f01008f;
		public static final int mv_isWidthHeightEqual = 0x7f010090;
		public static final int mv_strokeColor = 0x7f01008e;
		public static final int mv_strokeWidth = 0x7f01008d;
		public static final int orientation = 0x7f010012;
		public static final int pageColor = 0x7f010098;
		public static final int ptrAdapterViewBackground = 0x7f010046;
		public static final int ptrAnimationStyle = 0x7f010042;
		public static final int ptrDrawable = 0x7f01003c;
		public static final int ptrDrawableBottom = 0x7f010048;
		public static final int ptrDrawableEnd = 0x7f01003e;
		public static final int ptrDrawableHeader = 0x7f010049;
		public static final int ptrDrawableStart = 0x7f01003d;
		public static final int ptrDrawableTop = 0x7f010047;
		public static final int ptrHeaderBackground = 0x7f010037;
		public static final int ptrHeaderSubTextColor = 0x7f010039;
		public static final int ptrHeaderTextAppearance = 0x7f010040;
		public static final int ptrHeaderTextColor = 0x7f010038;
		public static final int ptrListViewExtrasEnabled = 0x7f010044;
		public static final int ptrMode = 0x7f01003a;
		public static final int ptrOverScroll = 0x7f01003f;
		public static final int ptrRefreshableViewBackground = 0x7f010036;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010045;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010043;
		public static final int ptrShowIndicator = 0x7f01003b;
		public static final int ptrSubHeaderTextAppearance = 0x7f010041;
		public static final int radius = 0x7f010099;
		public static final int riv_border_color = 0x7f01001b;
		public static final int riv_border_width = 0x7f01001a;
		public static final int riv_corner_radius = 0x7f010019;
		public static final int riv_mutate_background = 0x7f01001c;
		public static final int riv_oval = 0x7f01001d;
		public static final int riv_tile_mode = 0x7f01001e;
		public static final int riv_tile_mode_x = 0x7f01001f;
		public static final int riv_tile_mode_y = 0x7f010020;
		public static final int rotation_degrees = 0x7f01000c;
		public static final int roundRadius = 0x7f010092;
		public static final int rowCount = 0x7f01005b;
		public static final int rowOrderPreserved = 0x7f01005e;
		public static final int selectedColor = 0x7f010094;
		public static final int shadow_bottom = 0x7f010053;
		public static final int shadow_left = 0x7f010051;
		public static final int shadow_right = 0x7f010052;
		public static final int sidebuffer = 0x7f010000;
		public static final int snap = 0x7f01009a;
		public static final int solidColor = 0x7f010091;
		public static final int starCount = 0x7f01004b;
		public static final int starEmpty = 0x7f01004c;
		public static final int starFill = 0x7f01004d;
		public static final int starImageSize = 0x7f01004a;
		public static final int strokeColor = 0x7f01009b;
		public static final int strokeWidth = 0x7f010095;
		public static final int tl_bar_color = 0x7f010088;
		public static final int tl_bar_stroke_color = 0x7f010089;
		public static final int tl_bar_stroke_width = 0x7f01008a;
		public static final int tl_divider_color = 0x7f010078;
		public static final int tl_divider_padding = 0x7f01007a;
		public static final int tl_divider_width = 0x7f010079;
		public static final int tl_iconGravity = 0x7f010086;
		public static final int tl_iconHeight = 0x7f010084;
		public static final int tl_iconMargin = 0x7f010087;
		public static final int tl_iconVisible = 0x7f010085;
		public static final int tl_iconWidth = 0x7f010083;
		public static final int tl_indicator_anim_duration = 0x7f010073;
		public static final int tl_indicator_anim_enable = 0x7f010072;
		public static final int tl_indicator_border_color = 0x7f010065;
		public static final int tl_indicator_border_width = 0x7f010066;
		public static final int tl_indicator_bounce_enable = 0x7f010074;
		public static final int tl_indicator_color = 0x7f010067;
		public static final int tl_indicator_corner_radius = 0x7f01006e;
		public static final int tl_indicator_gravity = 0x7f01006f;
		public static final int tl_indicator_height = 0x7f010068;
		public static final int tl_indicator_margin_bottom = 0x7f01006d;
		public static final int tl_indicator_margin_left = 0x7f01006a;
		public static final int tl_indicator_margin_right = 0x7f01006c;
		public static final int tl_indicator_margin_top = 0x7f01006b;
		public static final int tl_indicator_style = 0x7f010070;
		public static final int tl_indicator_width = 0x7f010069;
		public static final int tl_indicator_width_equal_title = 0x7f010071;
		public static final int tl_tab_padding = 0x7f01007b;
		public static final int tl_tab_space_equal = 0x7f01007c;
		public static final int tl_tab_width = 0x7f01007d;
		public static final int tl_textAllCaps = 0x7f010082;
		public static final int tl_textBold = 0x7f010081;
		public static final int tl_textSelectColor = 0x7f01007f;
		public static final int tl_textUnselectColor = 0x7f010080;
		public static final int tl_textsize = 0x7f01007e;
		public static final int tl_underline_color = 0x7f010075;
		public static final int tl_underline_gravity = 0x7f010077;
		public static final int tl_underline_height = 0x7f010076;
		public static final int type = 0x7f010063;
		public static final int unselectedColor = 0x7f010096;
		public static final int urlType = 0x7f010004;
		public static final int useDefaultMargins = 0x7f01005d;
		public static final int verticalSpacing = 0x7f010011;
		public static final int vpiCirclePageIndicatorStyle = 0x7f010005;
		public static final int vpiIconPageIndicatorStyle = 0x7f010006;
		public static final int vpiLinePageIndicatorStyle = 0x7f010007;
		public static final int vpiTabPageIndicatorStyle = 0x7f010009;
		public static final int vpiTitlePageIndicatorStyle = 0x7f010008;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f01000a;
	}
	public static final class array {
		public static final int email_hint = 0x7f060001;
		public static final int google_colors = 0x7f060003;
		public static final int non_business_email = 0x7f060004;
		public static final int phone_action_options = 0x7f060002;
		public static final int position_lightspot = 0x7f060000;
	}
	public static final class anim {
		public static final int activity_close_exit = 0x7f040000;
		public static final int activity_open_enter = 0x7f040001;
		public static final int activity_open_exit = 0x7f040002;
		public static final int activity_slide_down = 0x7f040003;
		public static final int activity_slide_in_from_left = 0x7f040004;
		public static final int activity_slide_in_from_right = 0x7f040005;
		public static final int activity_slide_out_to_left = 0x7f040006;
		public static final int activity_slide_out_to_right = 0x7f040007;
		public static final int activity_slide_up = 0x7f040008;
		public static final int anim_change_identity = 0x7f040009;
		public static final int anim_change_identity2 = 0x7f04000a;
		public static final int anim_indeterminate_req_location = 0x7f04000b;
		public static final int anim_pull_up_to_close = 0x7f04000c;
		public static final int anim_slide_to_right_to_close = 0x7f04000d;
		public static final int anim_translate_left = 0x7f04000e;
		public static final int anim_translate_right = 0x7f04000f;
		public static final int attention_guide_in = 0x7f040010;
		public static final int attention_guide_out = 0x7f040011;
		public static final int disappear = 0x7f040012;
		public static final int djb_anim_shake = 0x7f040013;
		public static final int djb_cycle_interpolator = 0x7f040014;
		public static final int fade_in = 0x7f040015;
		public static final int fade_in1 = 0x7f040016;
		public static final int fade_out = 0x7f040017;
		public static final int fade_out1 = 0x7f040018;
		public static final int large_to_small = 0x7f040019;
		public static final int large_to_small_chance_fragment = 0x7f04001a;
		public static final int linear_interpolator = 0x7f04001b;
		public static final int map_refresh = 0x7f04001c;
		public static final int pop_bottom_in = 0x7f04001d;
		public static final int pop_bottom_out = 0x7f04001e;
		public static final int popup_up_anim = 0x7f04001f;
		public static final int ptr_header_rotate = 0x7f040020;
		public static final int ptr_header_rotate2 = 0x7f040021;
		public static final int push_in_bottom = 0x7f040022;
		public static final int push_left_in = 0x7f040023;
		public static final int push_left_out = 0x7f040024;
		public static final int push_out_bottom = 0x7f040025;
		public static final int push_right_in = 0x7f040026;
		public static final int push_right_out = 0x7f040027;
		public static final int reverse_anim = 0x7f040028;
		public static final int reverse_anim2 = 0x7f040029;
		public static final int rotate = 0x7f04002a;
		public static final int shake = 0x7f04002b;
		public static final int shake_umeng_socialize_cycle_5 = 0x7f04002c;
		public static final int shake_umeng_socialize_dlg_alpha = 0x7f04002d;
		public static final int shake_umeng_socialize_dlg_scale = 0x7f04002e;
		public static final int shake_umeng_socialize_edit_anim = 0x7f04002f;
		public static final int shake_umeng_socialize_imageview_rotate = 0x7f040030;
		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f040031;
		public static final int slide_in_from_bottom = 0x7f040032;
		public static final int slide_in_from_top = 0x7f040033;
		public static final int slide_out_to_bottom = 0x7f040034;
		public static final int slide_out_to_top = 0x7f040035;
		public static final int slide_up_and_down = 0x7f040036;
		public static final int small_to_large_chance_fragment = 0x7f040037;
		public static final int small_to_large_subscribed_tips = 0x7f040038;
		public static final int small_to_large_to_small = 0x7f040039;
		public static final int splash_push_left_out = 0x7f04003a;
		public static final int trans = 0x7f04003b;
		public static final int umeng_fb_slide_in_from_left = 0x7f04003c;
		public static final int umeng_fb_slide_in_from_right = 0x7f04003d;
		public static final int umeng_fb_slide_out_from_left = 0x7f04003e;
		public static final int umeng_fb_slide_out_from_right = 0x7f04003f;
		public static final int umeng_socialize_fade_in = 0x7f040040;
		public static final int umeng_socialize_fade_out = 0x7f040041;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040042;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040043;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040044;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040045;
		public static final int umeng_xp_fade_in = 0x7f040046;
		public static final int umeng_xp_fade_out = 0x7f040047;
		public static final int umeng_xp_large_gallery_in = 0x7f040048;
		public static final int umeng_xp_progressbar = 0x7f040049;
		public static final int umeng_xp_push_down_out = 0x7f04004a;
		public static final int umeng_xp_push_up_in = 0x7f04004b;
		public static final int umeng_xp_push_up_out = 0x7f04004c;
		public static final int umeng_xp_slide_in_from_bottom = 0x7f04004d;
		public static final int umeng_xp_slide_in_from_left = 0x7f04004e;
		public static final int umeng_xp_slide_in_from_right = 0x7f04004f;
		public static final int umeng_xp_slide_in_from_top = 0x7f040050;
		public static final int umeng_xp_slide_out_from_bottom = 0x7f040051;
		public static final int umeng_xp_slide_out_from_left = 0x7f040052;
		public static final int umeng_xp_slide_out_from_right = 0x7f040053;
		public static final int umeng_xp_slide_out_from_top = 0x7f040054;
		public static final int umeng_xp_zoom_in = 0x7f040055;
		public static final int umeng_xp_zoom_out = 0x7f040056;
		public static final int unzoom_in = 0x7f040057;
		public static final int zoom_enter = 0x7f040058;
		public static final int zoom_exit = 0x7f040059;
	}
}
