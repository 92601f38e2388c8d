package com.youth.banner;

/**
 * Stand-in for the banner widget's page animations (see Banner): the names only.
 */
public class Transformer {
    public static final int Default = 0;
}
