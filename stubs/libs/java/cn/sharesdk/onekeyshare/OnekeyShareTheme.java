// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShareTheme (share service, not available here).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
