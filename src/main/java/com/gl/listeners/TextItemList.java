/*
 * Typed list of CheckableItem entries. toString joins their texts with a trailing comma, so "a"
 * and "b" give "a,b,".
 */
package com.gl.listeners;

import java.util.ArrayList;

public class TextItemList
{
	public byte type;
    public ArrayList items = new ArrayList();
    
    public String toString()
    {
		StringBuffer s = new StringBuffer();
		for (int i=0;i<items.size();i++)
		{
		  // Each entry is cast to CheckableItem, so any other element type throws
		  // ClassCastException.
		  s.append(((CheckableItem)items.get(i)).text+",");
	    }
		return s.toString();
    }

}
