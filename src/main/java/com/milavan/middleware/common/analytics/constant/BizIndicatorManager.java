/*
 * Computes analytics durations from nodes kept in NodeChainStore and reports each one as a biz
 * event through Tracker. Each calc method searches the store with a predicate on event id and
 * chain id, subtracts the timestamps of the nodes found and sends the difference under a
 * ConstantBiz id. The matching clear methods use the same predicates to remove those nodes.
 * signChainCalc instead follows click nodes that share an ids parameter, and it reads two static
 * flags set by callers to prefix where the sign flow began. Each method catches and prints any
 * Exception, so analytics failures do not reach the caller.
 */
package com.milavan.middleware.common.analytics.constant;

import android.text.TextUtils;

import com.milavan.wireless.sdk.tracker.EqualUtil;
import com.milavan.wireless.sdk.tracker.NodeChainStore;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.Node;
import com.milavan.wireless.sdk.tracker.node.NodeBiz;
import com.milavan.wireless.sdk.tracker.node.NodeClick;

import java.util.List;

/**
 * 专门记录分析过程中需要计算指标的逻辑
 */
public class BizIndicatorManager {

    /**
     * Callers set these flags before a sign flow. signChainCalc resets both to false, but only
     * once it has reported a chain. If both flags are set, the work-detail path wins.
     */
    public static boolean sRecordSignFromWorkDetail = false;
    public static boolean sRecordSignFromCommon = false;

    /**
     * 相机扫描签收相关指标的计算（两次相机扫描事件的时间差值，起点优先取 rectify_timestamp）
     *
     * @param chainId 链ID
     */
    public static void cameraScanSuccessDurationCalc(final String chainId) {
        // Passes 2 to the store search. The result is used only when it holds at least two nodes,
        // and only the first two are read; with fewer, nothing is reported.
        try {
            List<Node> nodes = NodeChainStore.findSpecNodes(new NodeChainStore.Predicate<Node>() {
                @Override
                public boolean apply(Node node) {
                    if (EqualUtil.equalString(node.getId(), ConstantEvent.CAMERA_SCAN) &&
                        EqualUtil.equalString(node.getChainId(), chainId)) {
                        return true;
                    }
                    return false;
                }
            }, 2);
            if (nodes != null && nodes.size() >= 2) {
                Node cameraScanNode1 = nodes.get(0);
                Node cameraScanNode2 = nodes.get(1);

                // The waybill id in the report comes from the second scan's params.
                BizParamsHelper bizParamsHelper = new BizParamsHelper(cameraScanNode2.getParams());

                // The start time is the second node's rectify_timestamp param when present,
                // otherwise the first node's timestamp. Example: scans at 1000 and 4000 with no
                // rectify param give 3000; a rectify_timestamp of 2500 gives 1500.
                long duration = cameraScanNode2.getTimeStamp() -
                                cameraScanNode2.getParam("rectify_timestamp", cameraScanNode1.getTimeStamp());
                // The report takes the page of the second scan, not the first.
                Tracker.getInstance().biz(new NodeBiz(ConstantBiz.CAMERA_SCAN_SUCCESS_DURATION)
                    .addParams(new BizParamsHelper()
                        .setDuration(duration)
                        .setWaybillId(bizParamsHelper.getWaybillId())
                        .build()
                    ).setPage(cameraScanNode2.getPage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相机扫描签收相关指标的计算后，清理存储在链中的事件
     *
     * @param chainId 链ID
     */
    public static void cameraScanSuccessDurationClear(final String chainId) {
        // Uses the same predicate as cameraScanSuccessDurationCalc, so for a given chain it should
        // run after that calc; run first, it would leave the calc nothing to pair.
        try {
            NodeChainStore.removeAnyNode(new NodeChainStore.Predicate<Node>() {
                @Override
                public boolean apply(Node node) {
                    if (EqualUtil.equalString(node.getId(), ConstantEvent.CAMERA_SCAN) &&
                        EqualUtil.equalString(node.getChainId(), chainId)) {
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激光扫描签收相关指标的计算（两次激光扫描事件的时间差值）
     *
     * @param chainId 链ID
     */
    public static void laserScanSuccessDurationCalc(final String chainId) {
        try {
            List<Node> nodes = NodeChainStore.findSpecNodes(new NodeChainStore.Predicate<Node>() {
                @Override
                public boolean apply(Node node) {
                    if(EqualUtil.equalString(node.getId(), ConstantEvent.LASER_SCAN) &&
                        EqualUtil.equalString(node.getChainId(), chainId)) {
                        return true;
                    }
                    return false;
                }
            },2);
            // Unlike the camera calc, there is no rectify override: the duration is the plain
            // difference of the two timestamps. Example: laser scans at 500 and 1700 give 1200.
            if (nodes != null && nodes.size() >= 2) {
                Node laserScanNode1 = nodes.get(0);
                Node laserScanNode2 = nodes.get(1);
                BizParamsHelper bizParamsHelper = new BizParamsHelper(laserScanNode2.getParams());

                Tracker.getInstance().biz(new NodeBiz(ConstantBiz.LASER_SCAN_SUCCESS_DURATION)
                    .addParams(new BizParamsHelper()
                        .setDuration(laserScanNode2.getTimeStamp() - laserScanNode1.getTimeStamp())
                        .setWaybillId(bizParamsHelper.getWaybillId())
                        .build()
                    ).setPage(laserScanNode2.getPage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激光扫描签收相关指标的计算后，清理存储在链中的事件
     *
     * @param chainId 链ID
     */
    public static void laserScanSuccessDurationClear(final String chainId) {
        try {
            // Same predicate as laserScanSuccessDurationCalc, so it belongs after that calc for
            // the chain.
            NodeChainStore.removeAnyNode(new NodeChainStore.Predicate<Node>() {
                @Override
                public boolean apply(Node node) {
                    if (EqualUtil.equalString(node.getId(), ConstantEvent.LASER_SCAN) &&
                        EqualUtil.equalString(node.getChainId(), chainId)) {
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * App启动相关指标的计算
     * 延迟 1 SDK初始化延迟：Event_CN_aplication_oncreate 与 Event_CN_splash_sdk_init 之间的耗时
     * 延迟 2 登录初始化延迟：Event_CN_splash_sdk_init 与 Event_CN_splash_dologin 之间的耗时
     * 延迟 3 权限获取延迟：Event_CN_splash_dologin 与 Event_CN_splash_getpermission 之间的耗时
     * 延迟 4 主页首次创建的延迟：Event_CN_splash_getpermission 与 Event_CN_main_oncreate 之间的耗时
     * 延迟 5 主页加载完成延迟：Event_CN_main_oncreate 与 Event_CN_main_onresume 之间的耗时
     * 启动总耗时：Event_CN_aplication_oncreate 与 Event_CN_main_onresume 之间的耗时
     *
     * @param chainId 链ID
     */
    public static void appLaunchDuration(final String chainId) {
        try {
            // The predicate accepts any of the six launch event ids in this chain. The code then
            // reads positions 0 to 5 as the milestones in launch order, so the result depends on
            // the store returning one of each in that order.
            List<Node> nodes = NodeChainStore.findSpecNodes(new NodeChainStore.Predicate<Node>() {
                @Override
                public boolean apply(Node node) {
                    if((EqualUtil.equalString(node.getId(), ConstantEvent.APPLICATION_ONCREATE) &&
                        EqualUtil.equalString(node.getChainId(), chainId)) ||
                        (EqualUtil.equalString(node.getId(), ConstantEvent.SPLASH_SDK_INIT) &&
                            EqualUtil.equalString(node.getChainId(), chainId)) ||
                        (EqualUtil.equalString(node.getId(), ConstantEvent.SPLASH_DOLOGIN) &&
                            EqualUtil.equalString(node.getChainId(), chainId)) ||
                        (EqualUtil.equalString(node.getId(), ConstantEvent.SPLASH_GETPERMISSION)&&
                            EqualUtil.equalString(node.getChainId(), chainId)) ||
                        (EqualUtil.equalString(node.getId(), ConstantEvent.MAIN_ONCREATE)&&
                            EqualUtil.equalString(node.getChainId(), chainId)) ||
                        (EqualUtil.equalString(node.getId(), ConstantEvent.MAIN_ONRESUME)&&
                            EqualUtil.equalString(node.getChainId(), chainId))){
                        return true;
                    }
                    return false;
                }
            },6);
            if (nodes != null && nodes.size() >= 6) {
                Node applicationOnCreateNode = nodes.get(0);
                Node splashSdkInitNode = nodes.get(1);
                Node splashDoLoginNode = nodes.get(2);
                Node splashGetPermissionNode = nodes.get(3);
                Node mainOnCreateNode = nodes.get(4);
                Node mainOnResumeNode = nodes.get(5);

                if (applicationOnCreateNode != null && splashSdkInitNode != null && splashDoLoginNode != null &&
                    splashGetPermissionNode != null && mainOnCreateNode != null && mainOnResumeNode != null) {
                    // Five reports cover each step between adjacent milestones, and the sixth
                    // covers the whole span; all six use the page of the application-create node.
                    // Example: timestamps 0, 200, 500, 900, 1000 and 1300 give 200, 300, 400, 100,
                    // 300 and a total of 1300, which equals the sum of the steps.
                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.SDK_INIT_SUCCESS_DURATION)
                        .addParams(new BizParamsHelper().setDuration(
                            splashSdkInitNode.getTimeStamp() - applicationOnCreateNode.getTimeStamp())
                            .build())
                        .setPage(applicationOnCreateNode.getPage()));

                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.SDK_TO_LOGIN_SUCCESS_DURATION)
                        .addParams(new BizParamsHelper().setDuration(
                            splashDoLoginNode.getTimeStamp() - splashSdkInitNode.getTimeStamp())
                            .build())
                        .setPage(applicationOnCreateNode.getPage()));

                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.LOGIN_TO_PERMISSION_SUCCESS_DURATION)
                        .addParams(new BizParamsHelper().setDuration(
                            splashGetPermissionNode.getTimeStamp() - splashDoLoginNode.getTimeStamp())
                            .build())
                        .setPage(applicationOnCreateNode.getPage()));

                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.PERMISSION_TO_ONCREATE_SUCCESS_DURATION)
                        .addParams(new BizParamsHelper().setDuration(
                            mainOnCreateNode.getTimeStamp() - splashGetPermissionNode.getTimeStamp())
                            .build())
                        .setPage(applicationOnCreateNode.getPage()));

                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.ONCREATE_TO_ONRESUME_SUCCESS_DURATION)
                        .addParams(new BizParamsHelper().setDuration(
                            mainOnResumeNode.getTimeStamp() - mainOnCreateNode.getTimeStamp())
                            .build())
                        .setPage(applicationOnCreateNode.getPage()));

                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.LAUNCH_SUCCESS_DURATION)
                        .addParams(new BizParamsHelper().setDuration(
                            mainOnResumeNode.getTimeStamp() - applicationOnCreateNode.getTimeStamp())
                            .build())
                        .setPage(applicationOnCreateNode.getPage()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行签收链路首尾时间计算
     * @param ids 节点参数 ids 的值
     */
    public static void signChainCalc(final String ids) {
        try {
            // A null or empty ids reports nothing and leaves both flags as they are.
            if (TextUtils.isEmpty(ids)) {
                return;
            }

            // The chain starts at the first sign or waybill-item click on the dispatch task page
            // that carries the same ids value; if there is none, nothing is reported.
            Node firstNode = NodeChainStore.findFirstNode(new NodeChainStore.Predicate<Node>() {
                @Override
                public boolean apply(Node node) {
                    return EqualUtil.equalString(node.getParam("ids", null), ids)
                            && EqualUtil.equalString(node.getPage(), "Page_CN_dispatch_task")
                            && (EqualUtil.equalString(node.getId(), ConstantClick.SIGN) ||
                               EqualUtil.equalString(node.getId(), ConstantClick.WAYBILL_ITEM));
                }
            });

            if (firstNode != null) {
                final long startTime = firstNode.getTimeStamp();
                // Collects click nodes with the same ids from the start time onward, on any page,
                // so later steps outside the dispatch task page are counted too.
                List<Node> nodes = NodeChainStore.findAnyNodes(new NodeChainStore.Predicate<Node>() {
                    @Override
                    public boolean apply(Node node) {
                        return (node instanceof NodeClick)
                               && EqualUtil.equalString(node.getParam("ids", null), ids)
                               && node.getTimeStamp() >= startTime;
                    }
                });

                if (nodes != null && nodes.size() > 0) {
                    // The duration runs from the start node to the last node in the list. Example:
                    // start at 10000 and last node at 16500 give 6500. count starts as the number
                    // of real clicks and is raised only for the placeholders added below.
                    long duration = nodes.get(nodes.size() - 1).getTimeStamp() - startTime;
                    int count = nodes.size();

                    // Inserts placeholder nodes at the front, "home" then "work_detail" (or just
                    // "home_common"), so the detail string begins with the entry path; for example
                    // "home##work_detail##Click_CN_sign##". Every id, the last included, is
                    // followed by "##".
                    if (sRecordSignFromWorkDetail) {
                        count += 2;
                        nodes.add(0, new Node("", "work_detail", null));
                        nodes.add(0, new Node("", "home", null));
                        sRecordSignFromWorkDetail = false;
                        sRecordSignFromCommon = false;
                    } else if (sRecordSignFromCommon) {
                        count ++;
                        nodes.add(0, new Node("", "home_common", null));
                        sRecordSignFromWorkDetail = false;
                        sRecordSignFromCommon = false;
                    }

                    StringBuilder builder = new StringBuilder();
                    for (Node node: nodes) {
                        builder.append(node.getId()).append("##");
                    }
                    Tracker.getInstance().biz(new NodeBiz(ConstantBiz.SIGN_CHAIN)
                                                  .addParam("duration", duration)
                                                  .addParam("count", count)
                                                  .addParam("detail", builder.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
