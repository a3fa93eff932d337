/*
 * Two fixed tables of consecutive int constants: ten in primaryIds and eight in secondaryIds,
 * which continue the same run. final fixes only the array references, so their elements can still
 * be changed.
 */
package com.gl.listeners;

public final class ResourceIds {

    public final static int[] primaryIds = {
    	2130771968,
    	2130771969,
    	2130771970,
    	2130771971,
    	2130771972,
    	2130771973,
    	2130771974,
    	2130771975,
    	2130771976,
    	2130771977,
    };

    public final static int[] secondaryIds = {
		2130771978,
		2130771979,
		2130771980,
		2130771981,
		2130771982,
		2130771983,
		2130771984,
		2130771985
    };
}
