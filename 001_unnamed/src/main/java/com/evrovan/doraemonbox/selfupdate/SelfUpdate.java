/*
 * Plain holder for update fields vc, url, dl and changeLog, which defaults to empty.
 */
package com.evrovan.doraemonbox.selfupdate;

public class SelfUpdate {

    public int vc;
    public String url;
    public String dl = null; // 推荐下载的url
    public String changeLog = "" ;

}
