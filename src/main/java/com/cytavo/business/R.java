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
}
