/*
 * Handles a location fix: it builds a diagnostic text whose fields depend on the fix type, takes
 * city and district names from the structured address or else from the location's own fields,
 * looks up their zip code, adds or updates it in prefsStore, and then stops locationClient. A null
 * fix or missing names only show a failure toast. The results land in the main activity's
 * cityName, districtName and zipCode fields.
 */
package com.talnonex.ymyx.activity;

import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.XmlUtils;

import java.util.Map;

public class MainLocationListener implements BDLocationListener {
	MainActivity mainActivity;
	public MainLocationListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			ToastUtils.show(MainActivity.instance, "定位失败");
		} else {
			
			// sb is only logged at the end; GPS fixes add speed, satellites, height and direction,
			// network fixes add city and district details, and the error types add just a
			// description.
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());
				sb.append("\ndirection : ");
				sb.append(location.getDirection());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
				
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\ncity : ");
				sb.append(location.getCity());
				sb.append("\n县区 : ");
				sb.append(location.getDistrict());
				sb.append("\ngetDerect : ");
				sb.append(location.getDerect());
				sb.append("\n市区邮编: ");
				sb.append(location.getCityCode());
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
				
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
				
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
				
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

			}
			//获取地址信息
			Address address=location.getAddress();
			if(address!=null && !TextUtils.isEmpty(address.district) && !TextUtils.isEmpty(address.city)){
				// Each name loses its last character, so a three-character city name keeps its
				// first two; the empty checks keep substring from getting a negative end index.
				mainActivity.districtName=address.district.substring(0, address.district.length()-1);
				mainActivity.cityName=address.city.substring(0, address.city.length()-1);
			} else {
				// If there is no usable address and either name is null or empty, a failure toast is shown. The
				// early return then skips locationClient.stop().
				if (!TextUtils.isEmpty(location.getDistrict()) && !TextUtils.isEmpty(location.getCity())) {
					mainActivity.districtName=location.getDistrict().substring(0,location.getDistrict().length()-1);
					mainActivity.cityName=location.getCity().substring(0, location.getCity().length()-1);
				} else {
					ToastUtils.show(MainActivity.instance, "定位失败");
					return;
				}
			}
			LogUtils.v("定位城市："+mainActivity.cityName+"地区名："+mainActivity.districtName);
			if (mainActivity.cityName != null && mainActivity.districtName != null) {
				//获取zipcode
				mainActivity.zipCode = XmlUtils.getInstance().getZipcodeByAddress(mainActivity.cityName, mainActivity.districtName);
				//保存到本地
				if (mainActivity.prefsStore.hasZipCodes()) {
					// When a zip is already stored, it is rewritten only if the new lookup is
					// non-empty and differs from the saved "zipcode" entry.
					Map<?, ?> map = mainActivity.prefsStore.getZipCodeInfo();
					String zipcodeSaved = (String) map.get("zipcode");
					//当前城市邮编不为空
					if (!TextUtils.isEmpty(mainActivity.zipCode)) {
						if (!zipcodeSaved.equals(mainActivity.zipCode)) {
							mainActivity.prefsStore.updateZipCode(mainActivity.cityName, mainActivity.districtName, mainActivity.zipCode);
						}
					//当前城市没有邮编
					} else {
						// An empty lookup result only shows the failure toast; the stored zip
						// stays, and the client is still stopped afterwards.
						ToastUtils.show(MainActivity.instance, "定位失败");
					}

				} else {
					// With nothing stored yet, a found zip is added together with the city and
					// district names.
					if (!TextUtils.isEmpty(mainActivity.zipCode)) {
						mainActivity.prefsStore.addZipCode(mainActivity.cityName, mainActivity.districtName, mainActivity.zipCode);
						
					} else {
						ToastUtils.show(MainActivity.instance, "定位失败");
					}
				}
			}
			//关闭定位服务
			mainActivity.locationClient.stop();
			// The log joins the diagnostic text with the zip code chosen above, which may be
			// empty.
			LogUtils.v("BaiduLocationApiDem==" + sb.toString()+"\nzipCode="+mainActivity.zipCode);
		}
	}
	
}
