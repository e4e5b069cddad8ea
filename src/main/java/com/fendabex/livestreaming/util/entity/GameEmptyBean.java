/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.fendabex.livestreaming.util.entity;

public class GameEmptyBean {
}
