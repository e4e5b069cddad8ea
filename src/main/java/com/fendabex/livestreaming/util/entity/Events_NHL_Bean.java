package com.fendabex.livestreaming.util.entity;

/**
 * One NHL event: the same fields as Events_MLB_Bean, under its own class so that the list binds it
 * with the NHL row.
 */
public class Events_NHL_Bean extends Events_MLB_Bean {
}
