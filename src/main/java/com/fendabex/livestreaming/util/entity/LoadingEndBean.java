/*
 * Empty marker type that LoadingEndViewBinder maps to its end row.
 */
package com.fendabex.livestreaming.util.entity;

public class LoadingEndBean {
}
