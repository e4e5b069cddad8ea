/*
 * Empty marker type that LoadingViewBinder maps to its loading row.
 */
package com.fendabex.livestreaming.util.entity;

public class LoadingBean {
}
