/*
 * Receives a popup menu click as the menu's stored selected index and the index of the clicked
 * item.
 */
package com.uc.addon.webpagesave.menu;

public interface MenuItemListener {

    public void onItemClick(int sourceIndex, int destIndex);

}
