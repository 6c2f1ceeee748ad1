package com.xyz.library;

/**
 * 自己创建的属性
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    public static final class attr {

        public static final int indicatorColor = 0x7f04013e;
        public static final int indicatorHeight = 0x7f04013f;
        public static final int indicatorPadding = 0x7f040140;
        public static final int lineColor = 0x7f0401b1;
    }

    public static final class styleable {

        public static final int[] TabLayout = {
                0x7f04013e, 0x7f04013f, 0x7f040140, 0x7f0401b1, 0x7f0402e4,
                0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9,
                0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee,
                0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3,
                0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8,
                0x7f0402f9, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd
        };

        public static final int TabLayout_indicatorColor = 0;
        public static final int TabLayout_indicatorHeight = 1;
        public static final int TabLayout_indicatorPadding = 2;
        public static final int TabLayout_lineColor = 3;
        public static final int TabLayout_tabBackground = 4;
        public static final int TabLayout_tabContentStart = 5;
        public static final int TabLayout_tabGravity = 6;
        public static final int TabLayout_tabIconTint = 7;
        public static final int TabLayout_tabIconTintMode = 8;
        public static final int TabLayout_tabIndicator = 9;
        public static final int TabLayout_tabIndicatorAnimationDuration = 10;
        public static final int TabLayout_tabIndicatorColor = 11;
        public static final int TabLayout_tabIndicatorFullWidth = 12;
        public static final int TabLayout_tabIndicatorGravity = 13;
        public static final int TabLayout_tabIndicatorHeight = 14;
        public static final int TabLayout_tabInlineLabel = 15;
        public static final int TabLayout_tabMaxWidth = 16;
        public static final int TabLayout_tabMinWidth = 17;
        public static final int TabLayout_tabMode = 18;
        public static final int TabLayout_tabPadding = 19;
        public static final int TabLayout_tabPaddingBottom = 20;
        public static final int TabLayout_tabPaddingEnd = 21;
        public static final int TabLayout_tabPaddingStart = 22;
        public static final int TabLayout_tabPaddingTop = 23;
        public static final int TabLayout_tabRippleColor = 24;
        public static final int TabLayout_tabSelectedTextColor = 25;
        public static final int TabLayout_tabTextAppearance = 26;
        public static final int TabLayout_tabTextColor = 27;
        public static final int TabLayout_tabUnboundedRipple = 28;


    }

}
