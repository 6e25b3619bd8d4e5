package com.stx.xhb.xbanner.transformers;

/**
 * Stand-in for XBanner's page animations (com.github.xiaohaibin:XBanner), which no registry here
 * serves: Default is the plain sliding of ViewPager.
 */
public enum Transformer {
    Default
}
