/*
 * Loads the local address tables once. On start it checks a stored flag. If the flag is unset, a
 * pool thread reads a bundled JSON asset, parses it with Gson and saves provinces, cities and
 * districts through the address DAO. The flag is set only after all three saves finish, so an
 * import that throws part-way is attempted again on the next start. The two public helpers are not
 * called by init: one requests store info from the server, the other writes text to a file.
 */
package com.uc56.android.init;

import android.content.Context;

import com.google.gson.Gson;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.exception.ExceptionUtil;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.dao.AddressDAO;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.StoreInfoAPI;
import com.uc56.core.API.customer.resp.StoreInfoResp;
import com.uc56.core.API.exception.ApiException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class StoreInfoInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		
		boolean hasData = SharedPreferencesLoader.getBoolean("hasAddressData");
		// init returns at once, and the import finishes later on the pool thread.
		if(!hasData) {
			// 写入数据
			readJsonToDB(context);

		}
	}
	
	private void readJsonToDB(final Context context) {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = context.getAssets().open("address_json");
					// The asset is read line by line and the lines are joined with no separator.
					// This keeps the JSON valid, because line breaks between JSON tokens are only
					// whitespace.
					BufferedReader jsonBR = new BufferedReader(new InputStreamReader(is));
					StringBuffer jsonSB = new StringBuffer();
					String tempStr = null;
					while(true) {
						tempStr = jsonBR.readLine();
						if(tempStr == null)
							break;
						jsonSB.append(tempStr);
					}
					jsonBR.close();
					Gson gson = new Gson();
					StoreInfoResp info = gson.fromJson(jsonSB.toString(), StoreInfoResp.class);
					// The parsed info must supply all three lists, and they are saved in order:
					// provinces, then cities, then districts.
					AddressDAO.getInstance(context).saveProvinces(info.getInfo().getProvince());
					LogCat.d("ini", "saveProvinces init" + info.getInfo().getProvince().size());
					AddressDAO.getInstance(context).saveCities(info.getInfo().getCity());
					LogCat.d("ini", "saveCities init" + info.getInfo().getCity().size());
					AddressDAO.getInstance(context).saveDistricts(info.getInfo().getDistrict());
					LogCat.d("ini", "saveDistricts init" + info.getInfo().getDistrict().size());
					LogCat.d("ini", "save areas success");
					// Reaching this line means every save succeeded, so the import is skipped on
					// later starts.
					SharedPreferencesLoader.putBoolean("hasAddressData", true);
				} catch (IOException e) {
					ExceptionUtil.showException(e);
				} 
			}
		});
	}
	
	public void initAddressData(final Context context) {
		StoreInfoAPI.getInstance(context).getInfo(new APIListener<StoreInfoResp>() {
			@Override
			public void onStart() { }
			@Override
			public void onComplate(StoreInfoResp t) {
				ThreadPool.threadPool(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			@Override
			public void onFail(ApiException e) {
			}
		});
	}
	
	/**
	 * Overwrites the file at filePath with the text of content, copied line by line. Line breaks
	 * are dropped, and the platform default charset is used for both the byte conversion and the
	 * writing.
	 */
	public void writeFile(String filePath, String content) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(content.getBytes())));
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
		while(true) {
			String st = br.readLine();
			if(st == null)
				break;
			bw.append(st);
		}
		bw.flush();
		bw.close();
		br.close();
	}
	
}
