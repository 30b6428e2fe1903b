package com.belvarel.minecraftvr.views;

/**
 * The base interface of the screens that presenters drive
 */
public interface BaseView {
}
