package com.fendabex.livestreaming.adapter;

/** A row holder that a TAdapterDelegate names for a position. */
public abstract class TViewHolder {
}
