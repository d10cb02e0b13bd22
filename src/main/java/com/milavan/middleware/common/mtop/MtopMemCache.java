/*
 * Keeps successful mtop responses in a process-wide LRU cache sized by their JSON byte length, for
 * APIs listed in the remote config key mtop_mem_cache_keys. MtopImpl and MtopMgr check
 * isEnableByApi, then read and write by an MD5 request key. A login-success BindStateMsg empties
 * the cache. When no capacity can be computed the cache stays null and every method returns null
 * or false or does nothing, so callers go straight to the network.
 */
package com.milavan.middleware.common.mtop;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.entity.msg.BindStateMsg;
import com.milavan.middleware.common.utils.EventHelper;
import com.milavan.middleware.common.utils.LogUtil;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Subscriber;

public class MtopMemCache {

    /**
     * Volatile for the double-checked lock in getInstence.
     */
    private static volatile MtopMemCache self;
    LruCache<String, MtopResponse> memCache;

    private MtopMemCache() {
        try {

            // A quota of zero or less leaves memCache null, which disables the cache and also
            // skips the login subscription below.
            if ((int) getMemSize() <= 0) {
                return;
            }
            memCache = new LruCache<String, MtopResponse>((int) getMemSize()) {
                @Override
                protected int sizeOf(String key, MtopResponse value) {
                    if (value == null) {
                        return 100;
                    }
                    try {
                        String jStr = JSON.toJSONString(value);
                        if (TextUtils.isEmpty(jStr)) {
                            return 0;
                        }
                        int byteCount = jStr.getBytes().length;
                        LogUtil.d("MtopMemCache " + " key:" + key + " value Size: " + byteCount);
                        return byteCount;
                    } catch (Throwable e) {
                        LogUtil.printErr(e);
                    }

                    return 10 * 1024;//10K;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            memCache = null;
        }
        // Runs once, in the singleton constructor; each login success evicts all entries so
        // responses cached before the login are not returned after it.
        EventHelper.getInstance().toObserverable(BindStateMsg.class).subscribe(new Subscriber<BindStateMsg>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BindStateMsg bindStateMsg) {
                LogUtil.d(bindStateMsg);
                if (bindStateMsg != null && bindStateMsg.loginSuccess) {
                    MtopMemCache.this.clear();
                }
            }
        });
    }

    public static MtopMemCache getInstence() {
        if (self == null) {
            synchronized (MtopMemCache.class) {
                if (self == null) {
                    self = new MtopMemCache();
                }
            }
        }
        return self;
    }

    public void clear() {
        if (memCache == null) {
            return;
        }
        memCache.evictAll();
    }

    /**
     * Returns null when the cache is disabled, the key is null, or there is no entry; a hit also
     * makes the entry most recently used.
     */
    public MtopResponse getMtopResponse(String reqKey) {
        if (memCache == null) {
            return null;
        }
        if (reqKey == null) {
            return null;
        }

        LogUtil.d("status:" + getStatus());
        return memCache.get(reqKey);
    }

    /**
     * A null cache, key or response is ignored; a put with an existing key replaces its entry.
     */
    public void cacheMtopResponse(String reqKey, MtopResponse newRes) {
        if (memCache == null) {
            return;
        }
        if (reqKey == null) {
            return;
        }

        if (newRes == null) {
            return;
        }

        LogUtil.d("status:" + getStatus());
        memCache.put(reqKey, newRes);

    }

    /**
     * Caps the cache at 1 MB, or one eighth of free heap when free heap is 1 MB or less. Example:
     * 4 MB free gives 1 MB; 512 KB free gives 64 KB.
     */
    private static long getMemSize() {
        long freeMemory = Runtime.getRuntime().freeMemory();
        LogUtil.d("fr " + freeMemory);
        long memSizeQuota = 1 * 1024 * 1024;// 1M
        memSizeQuota = memSizeQuota >= freeMemory ? (freeMemory / 8) : memSizeQuota;
        LogUtil.d("memSizeQuota " + memSizeQuota);
        return memSizeQuota;
    }

    public String getStatus() {
        if (memCache == null) {
            return null;
        }
        return memCache.toString() + "size:" + memCache.size();
    }

    /**
     * Matches by substring of the configured string, so any config text containing the API name
     * enables it; missing config, a null API or a disabled cache give false.
     */
    public boolean isEnableByApi(String API) {
        if (memCache == null) {
            return false;
        }
        if (API == null) {
            return false;
        }
        try {
            JSONObject o = Config.getOrangeConfig();
            if (o == null) {
                return false;
            }
            String cfgApis = o.getString("mtop_mem_cache_keys");
            if (cfgApis == null) {
                return false;
            }
            return cfgApis.contains(API);
        } catch (Throwable e) {
            LogUtil.printErr(e);
        }
        return false;
    }
}
