/*
 * WebView client for the recharge fragment that takes over every navigation. tel: links open a
 * dialog activity that offers app or phone dialing, app scheme links go to
 * AppUtils.handleSchemeUrl, and all other URLs are loaded again in the same view.
 */
package com.gl.listeners;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.guoling.base.fragment.RechargeFragment;
import com.guoling.base.widgets.CustomDialogActivity;

import java.net.URLDecoder;

public class RechargeWebViewClient extends WebViewClient
{
  final RechargeFragment fragment;
  
  public RechargeWebViewClient(RechargeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(android.webkit.WebView view, String url) 
  {
  	super.onPageFinished(view, url);
  }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		Logger.info("jdoe", "shouldOverrideUrlLoading方法被执行了参数：url="+url);
		if (url.startsWith("tel:"))
		{
			//拨打电话
			 RechargeFragment.getWebView(fragment).stopLoading();
			 Intent intent = new Intent(fragment.context, CustomDialogActivity.class);  
			 intent.putExtra("messagetitle", "温馨提示");
			 intent.putExtra("messagebody",  "您可以选择"+AppConfig.productId+"网络电话或本地手机拨打");
			 intent.putExtra("business","webtel");
			 // The number is the URL without "tel:", so "tel:12345" passes "12345".
			 intent.putExtra("telphone",url.replace("tel:", ""));
			 intent.putExtra("messagebuttontext",AppConfig.productId+"拨打");
			 intent.putExtra("negativeButtontext","手机拨打");
			 fragment.startActivity(intent);
		}
		else 
		{
			// Only the scheme check uses the decoded form; the plain fallback loads the original,
			// still-encoded URL.
			String urlString=URLDecoder.decode(url);
			if( urlString.startsWith(AppConfig.schemeHead))
			{
				Logger.info("jdoe", "shouldOverrideUrlLoading方法被执行了参数：urlString="+urlString);
				 AppUtils.handleSchemeUrl(urlString, fragment.context, 0,null);
				 // Loading is stopped after the scheme link is handed off, so the page does not
				 // try to open it itself.
				 RechargeFragment.getWebView(fragment).stopLoading();
			} 
			else
			{
				view.loadUrl(url);
			}
		}
		// Always true, so the WebView never navigates on its own; ordinary pages load only through
		// the loadUrl call above.
		return true;
	}
}
