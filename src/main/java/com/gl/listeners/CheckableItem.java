/*
 * A menu entry's text paired with whether it is currently checked.
 */
package com.gl.listeners;

public class CheckableItem
{
    /**
     * 菜单内容
     */
    public String      text;
    /**
     * 选中标识
     */
    public boolean      checked;
}
