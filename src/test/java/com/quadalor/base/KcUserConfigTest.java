/*
 * Checks that KcUserConfig.checkHasAccount is false with nothing stored and stays false with an id
 * and a two-character password. It becomes true only once the stored password reaches three
 * characters.
 */
package com.quadalor.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KcUserConfigTest {
	@Test
	public void accountNeedsIdAndPasswordOfThreeCharactersOrMore() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertFalse(KcUserConfig.checkHasAccount(ctx));
		KcUserConfig.setData(ctx, KcUserConfig.JKey_KcId, "abc");
		KcUserConfig.setData(ctx, KcUserConfig.JKey_Password, "12");
		assertFalse(KcUserConfig.checkHasAccount(ctx));
		KcUserConfig.setData(ctx, KcUserConfig.JKey_Password, "123");
		assertTrue(KcUserConfig.checkHasAccount(ctx));
	}
}
