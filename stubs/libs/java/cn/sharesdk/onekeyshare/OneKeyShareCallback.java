// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OneKeyShareCallback (share service, not available here): told when a share was handed over.
package cn.sharesdk.onekeyshare;

public class OneKeyShareCallback {

    /** The share was taken (the stand-in shares nowhere). */
    public void onComplete(OnekeyShare share) {
    }
}
