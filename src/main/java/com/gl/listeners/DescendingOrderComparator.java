/*
 * Orders RechargeGoods through a raw Comparator and casts both arguments, so a list holding other
 * types throws ClassCastException.
 */
package com.gl.listeners;

import com.guoling.base.fragment.RechargeFragment;

import java.util.Comparator;

/**
 * Sorts recharge goods by price, highest first.
 */
public class DescendingOrderComparator implements Comparator 
{
    final RechargeFragment fragment;

	public DescendingOrderComparator(RechargeFragment fragment) 
	{
		this.fragment = fragment;
	} 
	
    public int compareDescending(RechargeGoods o1, RechargeGoods o2) 
    {
		// Example: prices 30 and 50 give 50 - 30 = 20, a positive result, so the item priced 50
		// sorts first.
		return o2.getPrice() - o1.getPrice();
	}

	@Override
	public int compare(Object lhs, Object rhs) 
	{
		return compareDescending((RechargeGoods)lhs,(RechargeGoods)rhs);
	}
}
