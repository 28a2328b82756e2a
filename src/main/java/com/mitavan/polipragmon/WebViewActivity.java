/*
 * Shows one web page inside an embedded WebView, with a matching title, chosen by the TYPOS intent
 * extra. onCreate picks the URL, adding a locale suffix or query values from other extras, and
 * loads it. The inner client keeps every followed link in the same view and shows a shared
 * progress dialog while a page loads. It also reports load errors as toasts and stops pages that
 * have certificate errors. Back presses step through the WebView history, except on the payment
 * page, where they leave the activity.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;


public class WebViewActivity extends Activity {
	private WebView webView;
	TextView title;
	/**
	 * Page selector read from the TYPOS extra; onBackPressed reads it again to decide how back
	 * behaves.
	 */
	String Type;
	ProgressDialog pd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		final View rootView = this.findViewById(android.R.id.content);
		LinearLayout titleLayout= (LinearLayout)  findViewById(R.id.titleLayoutlinear);
		 new SetOnlyFonts(WebViewActivity.this,rootView );
		 
		 new SetActionBarFonts(WebViewActivity.this, titleLayout);
		 
		title=(TextView) findViewById(R.id.textView222);
		webView = (WebView) findViewById(R.id.webView1);
		// The client is attached before any loadUrl call, so the first page load already goes
		// through its callbacks.
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Created before the first loadUrl because onPageStarted calls pd.show(), and pd would
		// still be null if the order were swapped.
		pd = MyCustomProgressDialog.ctor(this);
		webView.getSettings().setLoadWithOverviewMode(true);
       webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		   Bundle extras = getIntent().getExtras();
		     if (extras != null) {
		     	String lan="";
		     	
		     	// A Greek locale keeps the content path unchanged, while any other language
		     	// appends "-en"; for example, app-terms-use becomes app-terms-use-en in English.
		     	if((Locale.getDefault().getLanguage().equalsIgnoreCase("el")))
		     		lan="";
		     	else
		     		lan="-en";
		     	
		     	// Only the values 1 to 5, 10, 100, 1000 and 2000 load a page; any other value
		     	// leaves both the view and the title as the layout set them.
		     	Type = extras.getString("TYPOS");
		     	if(Type.equalsIgnoreCase("1"))
		     	{
		     		title.setText(R.string.termsuse);
		     		webView.loadUrl("http://www.company.example/content/app-terms-use"+lan);		
		     	}
		     	else if(Type.equalsIgnoreCase("2"))
				{
					title.setText(R.string.termsignup);
					webView.loadUrl("http://www.company.example/content/app-privacy-policy"+lan);
				}
		     	else if(Type.equalsIgnoreCase("3"))
				{
					title.setText(R.string.companyinfo);
					webView.loadUrl("http://www.company.example");
				}
		     	else if(Type.equalsIgnoreCase("4"))
				{
					title.setText("Verified by VISA");
					if(Locale.getDefault().getLanguage().equalsIgnoreCase("el"))
						webView.loadUrl("https://paycenter.piraeusbank.gr/redirection/Content/HTML/3DSecure_el.html");
					else
						webView.loadUrl("https://paycenter.piraeusbank.gr/redirection/Content/HTML/3DSecure_en.html");
				}
		     	else if(Type.equalsIgnoreCase("5"))
				{
		     		title.setText("MasterCard SecureCode");
					if(Locale.getDefault().getLanguage().equalsIgnoreCase("el"))
						webView.loadUrl("https://paycenter.piraeusbank.gr/redirection/Content/HTML/3DSecure_el.html");
					else
						webView.loadUrl("https://paycenter.piraeusbank.gr/redirection/Content/HTML/3DSecure_en.html");
				}
		     	else if(Type.equalsIgnoreCase("10"))
		     	{
		            title.setText(R.string.paywithcard);
		     		// The payment URL puts JUR_ID in the path and passes AMOUNT, IDENTITY, RECID
		     		// and TOKEN as query parameters, all taken from the extras as given.
		     		String url="https://services.app.example/webclient/pay/payment/" + extras.getString("JUR_ID") +
	  				"?amount=" + extras.getString("AMOUNT") +
	  				"&payidentity=" + extras.getString("IDENTITY") +
	  				"&newspaymentid=" + extras.getString("RECID") +
	  				"&token=" + extras.getString("TOKEN")
	  				;
		     		
		     		webView.loadUrl(url);
		     	}
		     	else if(Type.equalsIgnoreCase("100"))
		     	{
		            title.setText(R.string.kampaniaaponomi);
		     		String url=extras.getString("APONOMH_URL");
		     		if(!url.toLowerCase().contains("http"))
		     			url="http://"+url;
		     		webView.loadUrl(url);
		     	}
		     	else if(Type.equalsIgnoreCase("1000"))
		     	{
		     		title.setText(R.string.chatbot);
		     		String url=extras.getString("CHATBOT_URL");
		     		if(!url.toLowerCase().contains("http"))
		     			url="http://"+ url; 
		     		webView.loadUrl(url);
		     	}
		     	else if(Type.equalsIgnoreCase("2000"))
		     	{
		     		title.setText(R.string.unisystemsidentification);

		     		// Joins the registration base URL held in MainActivity1.FOREAS, the JUR_ID
		     		// extra and the token as a query parameter.
		     		String url = MainActivity1.FOREAS.ERP_REGISTRATION_URL + 		
			     	extras.getString("JUR_ID") +
			     	"?token=" + extras.getString("TOKEN");
		
		     		
		     		webView.loadUrl(url);
		     	}
		     } 
		   
	    }
	@Override
	public void onBackPressed() {
	    // When the WebView has earlier history entries, back normally returns to the previous
	    // page. On the payment page (type 10) it closes the activity instead of stepping back
	    // through the payment pages.
	    if (webView.copyBackForwardList().getCurrentIndex() > 0 ) {
	    	if(Type.equalsIgnoreCase("10"))  
	    		super.onBackPressed();
	    	else
	    		webView.goBack();
	    }
	    else {
	        super.onBackPressed();
	    }
	}
	
	private class MyWebViewClient extends WebViewClient {
		
		// Refuses the page on a certificate error and tells the user why
		@Override
		public void onReceivedSslError (WebView view, final SslErrorHandler handler, SslError error)
		{
		  // The default WebViewClient handling cancels the load, so the dialog that follows only
		  // informs the user and its OK button just closes it.
		  super.onReceivedSslError(view, handler, error);
		  AlertDialog alertDialog;

		  alertDialog = new AlertDialog.Builder(WebViewActivity.this).create();
		 
		  String message = getString(R.string.ssl_cert_error);

		    // Any primary error not listed here keeps the generic certificate message set above.
		    switch (error.getPrimaryError())
		    {
		  case SslError.SSL_IDMISMATCH: message = getString(R.string.certnamenomatch);
		   break;
		  case SslError.SSL_EXPIRED: message = getString(R.string.certexpired);
		   break;
		  case SslError.SSL_NOTYETVALID: message = getString(R.string.certnotvalid);
		   break;
		  case SslError.SSL_UNTRUSTED: message = getString(R.string.certnottrusted);
		   break;
		

		    }
		  alertDialog.setTitle(getString(R.string.ssl_cert_error));
		  alertDialog.setMessage(message);
		  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		    }
		});
		    alertDialog.show();
		}
		

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every followed link in this same view and returns true, so no external browser
			// is opened.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Each failed load shows the WebView's error description as a short toast.
			Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pd.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Pairs with the show() in onPageStarted, so the dialog stays up from the start of
			// each page until it finishes.
			pd.dismiss();
			webView.getUrl();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

	}

	

}
