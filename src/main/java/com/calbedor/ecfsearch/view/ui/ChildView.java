/*
 * Builds one list item from the eel_reader_textview layout and fills it from an AppEntity: title,
 * subtitle, optional summary and date, plus a WebView showing either a URL or HTML read from a
 * file. When no entity is set, bindData calls load(), which runs a SearchAppRunnable on a new
 * thread. The runnable is given the LoaderHandler, and the progress bar replaces the icon while it
 * runs. An owner can register a WebViewLoadListener, and can highlight the item by changing the
 * container background.
 */
package com.calbedor.ecfsearch.view.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.ecfsearch.R;
import com.calbedor.ecfsearch.module.AppEntity;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HttpUtility;

import unnamed.SearchAppRunnable;

public class ChildView { 
	private View rootView;  //设定当前view为根view获取根布局 
	private TextView titleView; 
	private TextView subtitleView; 
	private TextView summaryView; 
	private TextView detailView; 
	ImageView iconView; 
	ProgressBar progressBar; 
	private WebView webView; 
	private LinearLayout containerLayout; 
	WebViewLoadListener webViewLoadListener; 
	
	AppEntity entity=null; 
	/**
	 * Holds the most recently started loader, so load() can stop it before starting a new one.
	 */
	private SearchAppRunnable loader; 
	private Context context; 
	private SearchEntity searchEntity; 
	public ChildView(Context context,SearchEntity sentity){
		
		this.context = context; 
        this.searchEntity=sentity; 
         
		//载入布局
		rootView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.eel_reader_textview, null);
		
        titleView=(TextView)rootView.findViewById(R.id.eel_reader_textview_title);  
        subtitleView=(TextView)rootView.findViewById(R.id.eel_reader_textview_subtitle);  
        summaryView=(TextView)rootView.findViewById(R.id.eel_reader_textview_summary);  
        detailView=(TextView)rootView.findViewById(R.id.eel_reader_textview_detail);  
        iconView=(ImageView) rootView.findViewById(R.id.eel_reader_textview_icon);  
        progressBar=(ProgressBar)rootView.findViewById(R.id.eel_reader_textview_progressbar);  
        // The progress bar stays hidden until load() shows it in place of the icon.
        this.progressBar.setVisibility(View.GONE); 
        // clickListener is a field initializer, and field initializers run before the constructor
        // body, so it is already set here.
        this.iconView.setOnClickListener(clickListener); 
        webView=(WebView) rootView.findViewById(R.id.eel_reader_textview_blog_content);  
        WebSettings webSettings = webView.getSettings();  
        // With LOAD_NO_CACHE, every load fetches fresh content instead of reusing a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
        
        webSettings.setSupportZoom(false);//设置webview放大缩小的问题
        webSettings.setDefaultTextEncodingName("utf-8"); //设置文字编码 
  
        webSettings.setJavaScriptEnabled(true);  
         
        // The client gets this ChildView so it can reach the item's fields, such as the load
        // listener.
        webView.setWebViewClient(new ContentWebViewClient(this)); 
        containerLayout=(LinearLayout)rootView.findViewById(R.id.eel_reader_textview_container);  
      // Runs last, once every view reference is set, because both branches of bindData use them.
      bindData();
      
	}
	 /**
	  * Stops the previous loader first so that only one runnable feeds the handler. It then swaps
	  * the icon for the progress bar, forces a refresh, and runs the new loader off the UI thread.
	  */
	 final void load(){
		 if(this.loader!=null){
	            this.loader.stop(); 
	        } 
	        this.iconView.setVisibility(View.GONE); 
	        this.progressBar.setVisibility(View.VISIBLE); 
	        this.loader = new SearchAppRunnable(this.handler,this.searchEntity);
	        this.loader.forceRefresh();
	        Thread loadThread = new Thread(this.loader); 
	        loadThread.start();
     }
	
	public final View getRootView() {  
	       return rootView;  
	}
	public final void  setHighlighted(boolean highlighted){
		if(highlighted){ 
           this.containerLayout.setBackgroundColor(this.context.getResources().getColor(R.color.list_background_selected)); 
      } else{ 
           this.containerLayout.setBackgroundColor(this.context.getResources().getColor(R.color.list_background_normal)); 
       }
	} 
	/**
	 * Like the click listener, this is set before the constructor body runs, so load() called from
	 * the constructor already passes a handler.
	 */
	private Handler handler = new LoaderHandler(this); 
   protected final void bindData() {  
        if(this.entity!=null){  
            titleView.setText(this.entity.getModulename()); 
            
            subtitleView.setText(this.entity.getDatatitle()); 
             
            String datadescription=this.entity.getDatadescription(); 
            // A null or empty description hides the summary view with GONE. Nothing here makes it
            // visible again.
            if(datadescription!=null&&datadescription.length()!=0){  
                this.summaryView.setText(datadescription);  
            }else{  
                this.summaryView.setVisibility(View.GONE);  
            }  
             
            String datetime=this.entity.getDateupdatetime(); 
            if(datetime!=null&&datetime.length()!=0){  
                this.detailView.setText(datetime);  
            }else{  
                this.detailView.setVisibility(View.GONE);  
            }  
            
            // A value that HttpUtility accepts as a URL is loaded directly. Any other value is
            // treated as a file path: its text is read, trimmed and shown as UTF-8 HTML with no
            // base URL.
            if(HttpUtility.isUrl(this.entity.getResourcesurl())){ 
                this.webView.loadUrl(this.entity.getResourcesurl()); 
            }else{ 
                String content = FileUtil.readContent(this.entity.getResourcesurl()).trim(); 
                this.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            } 
         } else { 
            this.load(); 
       } 
    }  
   private View.OnClickListener clickListener = new IconClickListener(this);  
    /**
     * Stored in a package-private field so that other classes in this package can notify the owner
     * when the page finishes.
     */
    public void setWebViewLoadListener(WebViewLoadListener webViewLoadListener) {  
         this.webViewLoadListener = webViewLoadListener;  
    } 

	/**
	 * <p>the interface to listen if the content load was finished in the webView.
	 */
	public interface WebViewLoadListener {
		
		/**
		 * Receives the URL whose content has finished loading.
		 */
		void onContentLoaded(String url);

	}
}
