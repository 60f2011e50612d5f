/*
 * Posts request text to server URLs and returns the reply, either as raw text or parsed into a
 * ResultBean. getInstance lazily creates one shared instance and does not store the Context it
 * takes. Every public method goes through doRequest, which sends a POST with an imei header from
 * SYSDKManager.IMEI and gathers the reply line by line. doRequestWithRetry and parseIs2Str form a
 * separate HttpClient path that makes two attempts and has a reader that strips whitespace.
 */
package com.talsaro.sdk.impl;

import android.content.Context;

import com.talsaro.sdk.SYSDKManager;
import com.talsaro.sdk.bean.ResultBean;
import com.talsaro.sdk.utils.SyLogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class GetDataImpl {

	private static GetDataImpl instance;

	/**
	 * Reassigned by each doRequest call and disconnected in that call's finally block.
	 */
	HttpURLConnection urlConn = null;

	private GetDataImpl(Context ctx) {

	}

	/**
	 * The first call creates the instance, and later calls return it. The constructor ignores ctx.
	 */
	public static GetDataImpl getInstance(Context ctx) {
		
		if (instance == null) {
			instance = new GetDataImpl(ctx);
		}
		return instance;
	}

	/**
	 * This method and the next four differ only in name. Each returns doRequest's text, which is
	 * empty when the request fails before any line is read.
	 */
	public String checkUpdate(String urls, String params) {
		return doRequest(urls,params);
	}

	public String login(String urls, String param) {
		return doRequest(urls, param);
	}

	public String pay(String urls, String param) {
		return doRequest(urls, param);
	}

	public String updateRoleInfo(String urls, String param) {
		return doRequest(urls, param);
	}

	public String hduOrderExtension(String urls, String param) {
		return doRequest(urls, param);
	}

	/**
	 * 获取小企鹅登录附加信息
	 */
	public ResultBean getXiaoQiLoginExtraInfo(String urls, String param) {
		// The raw reply, which can be empty after a network failure, goes to the bean's parser,
		// and the bean is returned whatever the parse yields. The three methods below follow the
		// same pattern.
		ResultBean rs = new ResultBean();
		rs.parserXiaoQiLoginExtraInfo(doRequest(urls, param));
		return rs;
	}

	/**
	 * 获取小企鹅支付签名
	 */
	public ResultBean getXiaoQiPaySign(String urls, String param) {
		ResultBean rs = new ResultBean();
		rs.parserXiaoQiPaySign(doRequest(urls, param));
		return rs;
	}

	/**
	 * 获取各渠道支付签名
	 * 
	 */
	public ResultBean getPaymentExtraInfo(String urls, String param) {
		ResultBean rs = new ResultBean();
		rs.parserPaymentExtraInfo(doRequest(urls, param));
		return rs;
	}

	/**
	 * 
	 * 获取渠道角色相关统计接口时间
	 * 
	 * @param urls
	 * @param param
	 * @return
	 */
	public ResultBean getRoleTimeInfo(String urls, String param) {
		ResultBean rs = new ResultBean();
		rs.parserRoleTimeInfo(doRequest(urls, param));
		return rs;
	}

	/*
	 * 访问服务器
	 */
	private String doRequest(String urls, String param) {
		// Starts empty, so a failure returns "" rather than null. A failure partway through the
		// read returns the lines gathered so far.
		String result = "";
		BufferedReader reader = null;
		try {
			SyLogUtil.i("请求URL：" + urls);
			URL url = new URL(urls);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestProperty("imei", SYSDKManager.IMEI);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("Content-Type",
					"text/html");
			urlConn.connect();

			DataOutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
			URLEncoder.encode(param, "UTF-8");
			// writeBytes keeps only the low eight bits of each char, so characters above U+00FF do
			// not reach the server intact.
			out.writeBytes(param);
			out.flush();
			out.close();
			SyLogUtil.i("请求参数："+ param);
			
			reader = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			String line;
			// Each line gets a trailing newline, so a one-line reply {"code":0} comes back as
			// {"code":0} followed by \n.
			while ((line = reader.readLine()) != null) {
				result += line + "\n";
			}
			SyLogUtil.i("返回参数："+ result);
			reader.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Disconnect runs on every path, and any exception it throws is only printed.
				urlConn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/*
	 * 访问服务器
	 */
	private InputStream doRequestWithRetry(String url, String param) {
		InputStream inStream = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		int timeout = 30000;
		params.setParameter(
				org.apache.http.params.CoreConnectionPNames.CONNECTION_TIMEOUT,
				timeout); // 如果30s还没有连上
		params.setParameter(
				org.apache.http.params.CoreConnectionPNames.SO_TIMEOUT, timeout);// 如果连上了，但是30s还没有返回数据
		HttpPost request = new HttpPost(url);
		request.setHeader("content-type", "text/html");
		if (param != null) {
			// getBytes uses the platform default charset. A null param sends the POST with no
			// body.
			HttpEntity entity = new ByteArrayEntity(param.getBytes());
			request.setEntity(entity);
		}
		HttpResponse execute = null;
		// Makes at most two attempts. The first 200 response returns its content stream at once,
		// and any other status or an exception moves on to the next attempt.
		int retryTimes = 2;
		for (int i = 0; i < retryTimes; i++) {
			try {
				execute = httpClient.execute(request);
				int code = execute.getStatusLine().getStatusCode();
				if (code == HttpStatus.SC_OK) {
					return execute.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				inStream = null;
				SyLogUtil.i("网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				inStream = null;
				SyLogUtil.i("网络连接异常");
				e.printStackTrace();
			}
			try {
				// The 3 s pause follows every unsuccessful attempt, including the last, so two
				// failures add 6 s on top of the timeouts.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				SyLogUtil.i("网络连接异常");
				e.printStackTrace();
			}
		}
		return inStream;
	}

	@SuppressWarnings("unused")
	private String parseIs2Str(InputStream is) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String msg = "";
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			msg = new String(bos.toByteArray());
			if (null != msg) {
				// The \s* branch already covers tabs, returns and newlines, so all whitespace is
				// removed, including inside values: "a b\n" becomes "ab".
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				Matcher m = p.matcher(msg);
				msg = m.replaceAll(""); // 清除返回结果中的空格，换行，回车等特殊符号。
			}
		} catch (IOException e) {
			SyLogUtil.i("数据获取异常");
			e.printStackTrace();
			// Any read failure, including a null stream, makes the method return null instead of
			// partial text.
			msg = null;
		} catch (NullPointerException e) {
			SyLogUtil.i("数据获取异常");
			e.printStackTrace();
			msg = null;
		} catch (Exception e) {
			SyLogUtil.i("数据获取异常");
			e.printStackTrace();
			msg = null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				SyLogUtil.i("数据获取异常");
				e.printStackTrace();
			}
		}
		return msg;
	}

}
