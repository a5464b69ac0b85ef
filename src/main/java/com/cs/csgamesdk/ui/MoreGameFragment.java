/*
 * A screen with two tappable rows. The group row starts a background request that fetches a key
 * for the current game and hands it to a main-thread handler, which opens a group page in the QQ
 * mobile app through a deep link. The other row opens the configured page in a browser, or shows a
 * short notice when none is set. Both paths read the shared GameParams that processLogic loads
 * from the application object, so that must have run before any tap.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MoreGameFragment extends BaseFragment {
	private String fburl;
	private  RelativeLayout mRlayoutOnline;
	private GameParams mGameParams;  
	private  RelativeLayout mRlayoutfacebook;  
	private Handler qqGroupHandler;
	/**
	 * Created on the UI thread in onClick, so its messages are handled there, where starting an
	 * activity is allowed.
	 */
	class QQGroupHandler extends Handler{  
		@Override  
		public void handleMessage(Message msg) {  
			String key=(String) msg.obj;
			// The key from the server is appended to the end of a fixed, already-encoded link.
			Intent intent = new Intent();
			// 通过手Q的加群链接打开群二维码页面
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Any exception is swallowed, so a link that cannot be opened gives the user no
			// feedback.
			try {
				startActivity(intent);
			} catch (Exception e) {
				// 未安装手Q或安装的版本不支持
			}

		}  
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "lv_moregame")) {
			// Each tap builds a fresh handler and a fresh thread, so repeated taps send repeated
			// requests and can open the link more than once.
			qqGroupHandler= new QQGroupHandler();
			new LoadQQGroupKeyThread().start();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "lv_facebook")) {
			// Null and empty both count as unset and lead to the toast instead.
			if(!TextUtils.isEmpty(mGameParams.getFburl())){
				fburl = mGameParams.getFburl();	
				Uri uri = Uri.parse(fburl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(intent);
			}else {
				Toast.makeText(getActivity(), "Stay tuned..", Toast.LENGTH_SHORT).show();
			}
			
		} 
	}
	class LoadQQGroupKeyThread extends Thread{  
		@Override  
		public void run() {  
			
			
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// The game name is URL-encoded for the query string but sent unencoded in the
				// header below.
				final String url = "http://s.gamesdk.example/api/qq_group.php?game="+ URLEncoder.encode(mGameParams.getGame(), "UTF-8");
				HttpGet request = new HttpGet(url);
				request.addHeader("game",mGameParams.getGame());
				HttpResponse response = httpclient.execute(request);
				// Only a 200 reply posts a message; any other status ends the thread without
				// opening anything.
				if(response.getStatusLine().getStatusCode() == 200){
					//获得来自服务器的响应信息
					HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			// Only the first line of the body is taken as the key.
			String s =bufferedReader.readLine();
			bufferedReader.close();
			L.e("qq\u7fa4key", s);
					// The handler field was assigned before start(), so this thread sees it.
					Message msg =qqGroupHandler.obtainMessage();  
					msg.obj=s;
					qqGroupHandler.sendMessage(msg);  
				}
				httpclient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}


			}
	}

	public void facebookUrl(Context context, String jQServer){ 
		mGameParams.setJQServer(jQServer);
	}	
	@Override
	protected void findViewById() {
		mRlayoutOnline = (RelativeLayout)findViewById("lv_moregame");
		mRlayoutfacebook = (RelativeLayout)findViewById("lv_facebook");
		
	}

	@Override
	protected void getExtraParams() {
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_more_game");
	}

	@Override
	protected void processLogic() {
		mGameParams = ((CSApplication)getActivity().getApplicationContext()).getGameParams();
	}

	@Override
	protected void setListener() {
		// Both rows share this fragment's onClick, which tells them apart by view id.
		mRlayoutOnline.setOnClickListener(this);
		mRlayoutfacebook.setOnClickListener(this);
	}
	
	public void HttpGetData(){
		
	}
}
