// Stand-in for the mPaaS aspect framework: keeps the advices by point cut; the framework's own
// activities that would run them are not part of this stand-in.
package com.alipay.mobile.aspect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameworkPointCutManager {
    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();
    private final Map<String, List<Advice>> advices = new HashMap<>();

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPointCutAdvice(String pointCut, Advice advice) {
        List<Advice> list = advices.get(pointCut);
        if (list == null) {
            list = new ArrayList<>();
            advices.put(pointCut, list);
        }
        list.add(advice);
    }

    public synchronized List<Advice> getAdvices(String pointCut) {
        List<Advice> list = advices.get(pointCut);
        return list == null ? new ArrayList<>() : list;
    }
}
