/*
 * Wraps the system WifiManager to turn Wi-Fi on or off and report the device's current Wi-Fi
 * details. The constructor caches a WifiInfo snapshot. The MAC, SSID, network id and summary
 * getters read that snapshot, so they show the state as of the last getWifiInfo() call. The IP,
 * gateway and mask getters query DHCP data anew on each call.
 */
package dorlarex.demo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
* WIFI管理类，用于操作WIFI模块
* 
*/
public class WifiAdmin
{
	private WifiManager mWifiManager = null;// 管理WIFI模块，负责给应用提供Wifi服务
	private WifiInfo mWifiInfo = null;// 该类描述有关当前WIFI连接的信息

	// 构造函数
	/**
	 * @param context - 上下文
	 */
	public WifiAdmin(Context context)
	{
		// 获得WIFI管理服务实例
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// 获取WIFI连接信息的对象实例
		getWifiInfo();
	}

	// 获取WIFI连接信息
	public void getWifiInfo()
	{
		// 返回连接信息
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	// 打开WIFI
	public void OpenWifi()
	{
		// 判断WIFI功能是否可用
		if (!mWifiManager.isWifiEnabled())
		{
			mWifiManager.setWifiEnabled(true);
		}
	}

	// 关闭WIFI
	public void CloseWifi()
	{
		// 判断WIFI功能是否可用
		if (mWifiManager.isWifiEnabled())
		{
			mWifiManager.setWifiEnabled(false);
		}
	}

	// 获取IP地址
	public String GetIPAddress()
	{
		// Formatter turns the packed int address into dotted-decimal text; getDhcpInfo() is called
		// afresh each time, so no refresh is needed here.
		return Formatter.formatIpAddress(mWifiManager.getDhcpInfo().ipAddress);
	}

	// 获取IP Gateway地址
	public String GetGateway()
	{
		return Formatter.formatIpAddress(mWifiManager.getDhcpInfo().gateway);
	}

	// 获取IP mask地址
	public String GetMask()
	{
		return Formatter.formatIpAddress(mWifiManager.getDhcpInfo().netmask);
	}

	// 获取WIFI模块的MAC地址
	public String GetMacAddress()
	{
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.getMacAddress();
	}

	// 获取WIFI模块的SSID值
	public String GetSSID()
	{
		String string = "NULL";
		if (mWifiInfo != null)
		{
			string = mWifiInfo.getSSID();
			if (string.startsWith("\""))
			{
				// Drops the first and last characters, so an SSID reported with quotes, such as
				// "Home", is returned as Home.
				string = string.substring(1, string.length() - 1);
			}
		}

		return string;
	}

	// 获取GetNetworkId
	public int GetNetworkId()
	{
		return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
	}

	// 获取整个信息
	public String GetWifiInfo()
	{
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.toString();
	}
}
