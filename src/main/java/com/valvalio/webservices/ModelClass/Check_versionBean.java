/*
 * Holds the check_version reply read through RestService.Check_versionBean: a result string, a
 * message and one nested VersionBean with the per-platform values. Callers read getVersion() and
 * then the ios_ or android_ getters. Every value is a String, so numeric comparison needs parsing
 * first, and version is null until setVersion is called.
 */
package com.valvalio.webservices.ModelClass;

public class Check_versionBean {
    private String result;
    private String message;
    private VersionBean version;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * Static, so an instance needs no enclosing Check_versionBean and can be created and filled on
     * its own before being passed to setVersion.
     */
    public static class VersionBean {

        private String id;
        /**
         * The _cur_int and _man_int pairs are kept separately for each platform; each getter
         * returns the raw string, or null if it was never set.
         */
        private String ios_cur_int;
        private String ios_man_int;
        private String android_cur_int;
        private String android_man_int;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIos_cur_int() {
            return ios_cur_int;
        }

        public void setIos_cur_int(String ios_cur_int) {
            this.ios_cur_int = ios_cur_int;
        }

        public String getIos_man_int() {
            return ios_man_int;
        }

        public void setIos_man_int(String ios_man_int) {
            this.ios_man_int = ios_man_int;
        }

        public String getAndroid_cur_int() {
            return android_cur_int;
        }

        public void setAndroid_cur_int(String android_cur_int) {
            this.android_cur_int = android_cur_int;
        }

        public String getAndroid_man_int() {
            return android_man_int;
        }

        public void setAndroid_man_int(String android_man_int) {
            this.android_man_int = android_man_int;
        }
    }
}
