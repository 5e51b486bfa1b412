/*
 * Deprecated test screen that draws a 15-slot elimination bracket in a YBinaryTreeView and plays
 * head-to-head animations between slots. onCreate first installs an adapter through getService,
 * which places each node and its elbow-shaped connector. It then posts a friend search whose reply
 * fills recommendFriend and refreshes the tree; until that reply arrives the adapter reports zero
 * nodes. Every button calls startPk with a fixed pair of ids, and the listener shows a pk image
 * when the path animation reaches its third point. After one second the listener can record a
 * winner and redraw.
 */
package com.belvitro.assistant.deprecated;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.PostSearchFriend;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.RecommendFriend;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.view.binarytree.YAnimations;
import com.belvitro.assistant.pkservice.view.binarytree.YBinaryTreeNode;
import com.belvitro.assistant.pkservice.view.binarytree.YBinaryTreeView;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class PKBinaryTreeActivity extends BaseUtilActivity {
    YBinaryTreeView treeView;
    private Dialog progressDialog;
    /**
     * Null until a search reply with non-zero success arrives. The adapter reads it both for the
     * node count and for each slot's avatar and name.
     */
    private RecommendFriend recommendFriend;

    /**
     * Pixels added to every node's y so the top row clears the screen edge. Since y = height * 240
     * + topOffset, a node of height 1 sits at y 340.
     */
    private int topOffset = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFastClickCheck(true);
        setContentView(R.layout.test_activity_pkbinarytree);
        ViewScaleHelper.scaleViewTree(getResources(), this.getWindow()
                .getDecorView(), false);
        // Must run before searchFriend, because the search callback calls treeView.refresh() and
        // getService is where treeView is looked up.
        getService();
        searchFriend("1");

        final Button btn1 = (Button) this.findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // winId -1 means startPk posts no result, so the pk image stays visible and no
                // winner is added for ids 7 and 8.
                startPk(7, 8, -1);
            }
        });
        Button btn2 = (Button) this.findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk(3, 4, -1);
            }
        });
        Button btn3 = (Button) this.findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk(13, 14, -1);
            }
        });
        Button btn4 = (Button) this.findViewById(R.id.btn4);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk(5, 6, -1);
            }
        });
        Button btn5 = (Button) this.findViewById(R.id.btn5);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk(11, 12, -1);
            }
        });
        Button btn6 = (Button) this.findViewById(R.id.btn6);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button passes a winner, so after one second id 1 is added and the
                // current path is moved into the finished paths.
                startPk(1, 2, 1);
            }
        });

    }

    private void getService() {
        treeView = (YBinaryTreeView) findViewById(R.id.btv);
        System.out.println("");


        // 0, 1, 3 and 7 are the first heap-order indices of levels 0 to 3, since level k starts at
        // 2^k - 1. Reaching one of them resets the per-level sibling counter.
        List<Integer> firstIndexs = new ArrayList<Integer>(Arrays.asList(0, 1, 3, 7, 15));
        treeView.setAdapter(new YBinaryTreeView.Adapter() {
            // Adapter state carried between initNodeDada calls. Positions come out right only if
            // nodes of a level arrive in index order, right after that level's first index.
            int siblingIndex = 0;
            int slotWidth = 0;

            @Override
            public int getCount() {
                // 15 nodes fill four full levels (1+2+4+8). Returning 0 until a reply with data
                // arrives keeps the tree empty.
                return recommendFriend != null && recommendFriend.data != null ? 15 : 0;
            }

            @SuppressLint("InflateParams")
            @Override
            public void initNodeDada(int index, YBinaryTreeNode<YBinaryTreeView.NodeData> node, YBinaryTreeView.NodeData data, int width, int height) {
                LogUtil.debug("EliminationGame", "" + index + " ," + "width: " + width + " ,height:" + height);
                if (firstIndexs.contains(index)) {
                    siblingIndex = 0;
                    // Each level splits the width into 2^(height+1) half-slots. For example, width
                    // 1080 at height 2 gives slotWidth 135.
                    slotWidth = width / (int) Math.pow(2, node.getHeight() + 1);
                    data.setPoint(new Point(slotWidth, node.getHeight() * 240 + topOffset));
                } else {
                    // Siblings sit at odd multiples of slotWidth. With slotWidth 135, the second
                    // through fourth nodes land at x 405, 675 and 945, after the first node at
                    // 135.
                    data.setPoint(new Point((siblingIndex * 2 + 1) * slotWidth, node.getHeight() * 240 + topOffset));
                }
                YBinaryTreeNode<YBinaryTreeView.NodeData> parentNode = node.getParentNode();
                if (parentNode != null) {
                    // The connector bends at the vertical midpoint. A parent at y 340 and a child
                    // at y 580 give y 460, so the route runs down from the parent's x, across to
                    // the child's x, then down again.
                    int y = parentNode.getData().getY() + (data.getY() - parentNode.getData().getY()) / 2;
                    data.setPassingPoints(new Point(parentNode.getData().getX(), y), new Point(data.getX(), y));
                }
                siblingIndex++;

                View iv = getLayoutInflater().inflate(R.layout.pktreeheadunknown, null);
                ImageView pktreecrownlight = (ImageView) iv.findViewById(R.id.pktreecrownlight);
                View rlhas = iv.findViewById(R.id.rlhas);
                // Base card size is 159 x 200, scaled by the width factor. The same size is used
                // to center the card and the pk image on their points.
                int vWidth = (int) (159 * Constant.widthScale);
                int vHeight = (int) (200 * Constant.widthScale);
                // 为空的时候显示皇冠。否则不显示
                if (index == 0) {
                    // The null check comes first so that data.length is never read on a missing
                    // reply. An index past the array, or a null entry, counts as empty.
                    if (recommendFriend == null || index >= recommendFriend.data.length || recommendFriend.data[index] == null) {
                        pktreecrownlight.setVisibility(View.VISIBLE);
                        rlhas.setVisibility(View.GONE);
                    } else {
                        pktreecrownlight.setVisibility(View.GONE);
                        rlhas.setVisibility(View.VISIBLE);
                    }
                } else {
                    pktreecrownlight.setVisibility(View.GONE);
                    rlhas.setVisibility(View.VISIBLE);
                }

                ViewScaleHelper.setViewSizeFromResource(getResources(), iv.findViewById(R.id.pktreerl), R.drawable.pktreeunknow);

                HeadImageView hd = (HeadImageView) iv.findViewById(R.id.pktreehead);
                hd.maskBitmap = BitmapCache.instance.getBitmapResource(getResources(), R.drawable.pktreeheadcasinginside);
                TextView tvName = (TextView) iv.findViewById(R.id.tvname);
                // Empty slots get the unknown-head placeholder and a blank name. Filled slots load
                // the icon from the configured source prefix plus the entry's icon path.
                if (recommendFriend == null || index >= recommendFriend.data.length || recommendFriend.data[index] == null) {
                    hd.setImageResource(R.drawable.pktreeunknow);
                    tvName.setText("");
                } else {
                    ImageLoaderUtils.loadImage(JSONConfig._instance.source + recommendFriend.data[index].icon, hd, 9);
                    tvName.setText(recommendFriend.data[index].nickname);
                }
                // The card is attached only the first time a node is set up. On later refreshes
                // the node keeps its existing view, and its margins center that view on (x, y).
                if (data.getView() == null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(vWidth, vHeight);
                    lp.setMargins(data.getX() - vWidth / 2, data.getY() - vHeight / 2, 0, 0);
                    iv.setLayoutParams(lp);
                    data.setView(iv);
                }
                // The pivot is at the card's center, so the scaling below grows or shrinks the
                // card around its node point instead of its top-left corner.
                iv.setPivotX(vWidth / 2);
                iv.setPivotY(vHeight / 2);
                // Height 0 is enlarged to 1.2, heights 2 and 3 shrink to 0.8 and 0.7, and height 1
                // keeps the default scale of 1.
                switch (node.getHeight()) {
                    case 0: {
                        iv.setScaleX(1.2f);
                        iv.setScaleY(1.2f);
                    }
                    break;
                    case 2: {
                        iv.setScaleX(0.8f);
                        iv.setScaleY(0.8f);
                    }
                    break;
                    case 3: {
                        iv.setScaleX(0.7f);
                        iv.setScaleY(0.7f);
                    }
                    break;
                }

                // One pk image is created per node, keyed by the first passing point and hidden
                // until onPking shows it. It is built once so that refreshes do not stack
                // duplicates.
                if (data.getPassingPoints().size() > 0) {
                    Point p = data.getPassingPoints().get(0);
                    if (data.getPassingPointView(p) == null) {
                        ImageView pkIv = new ImageView(PKBinaryTreeActivity.this);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(vWidth, vHeight);
                        lp.setMargins(p.x - vWidth / 2, p.y - vHeight / 2, 0, 0);
                        pkIv.setImageResource(R.drawable.pktreepking);
                        pkIv.setLayoutParams(lp);
                        pkIv.setVisibility(View.GONE);
                        data.putPassingPointView(p, pkIv);
                    }
                }
            }

            @Override
            public void onCreate(YBinaryTreeView yBinaryTreeView, YBinaryTreeNode<YBinaryTreeView.NodeData>[] treeNodes) {
            }

            @Override
            public void onReset(YBinaryTreeView yBinaryTreeView) {

            }
        });

    }

    @SuppressLint("NewApi")
    public void btn1(View v) {
        // Unlike btn2 and startPk, this clears every drawn path first, so earlier results vanish
        // before the 7 vs 8 animation starts.
        treeView.clearAllPath();
        treeView.pk(7, 8, new YBinaryTreeView.OnPkListener() {

            boolean animationStarted;
            boolean resultApplied;

            @Override
            public void onPking(boolean isNextAnimation, final YBinaryTreeNode<YBinaryTreeView.NodeData> node1, final YBinaryTreeNode<YBinaryTreeView.NodeData> node2, Point p1, Point p2, final Point p, Point[] points, YAnimations.ParamsAnimator<Object> twoPointAnimator) {
                // onPking fires repeatedly while the path animates. Comparing the current point
                // with points[2] reacts only when the path reaches its third point.
                if (points[2].equals(p)) {
                    // 新争夺时停止两点间动画。并添加一个字动画
                    twoPointAnimator.cancel();
                    // The flag keeps the frame animation and toast to one run, even if the third
                    // point is reported more than once. The cast fails with ClassCastException
                    // unless the image's drawable is an AnimationDrawable.
                    if (!animationStarted) {
                        node1.getData().getPassingPointView(p1).setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) node1.getData().getPassingPointView(p1)).getDrawable();
                        animationDrawable.start();
                        Toast.makeText(PKBinaryTreeActivity.this, "", Toast.LENGTH_SHORT).show();
                        animationStarted = true;
                    }
                    // The no-argument Handler binds to the calling thread's Looper, so this
                    // callback must arrive on a thread that has one. A new delayed task may be
                    // posted on each match, but resultApplied lets only the first one act.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 等字动画播完后调用胜利，开启下面阶段的动画
                            if (!resultApplied) {
                                node1.getData().getPassingPointView(p1).setVisibility(View.GONE);
                                // Saving the path before clearing it keeps the finished route
                                // drawn while the active path is reset. addWiner then marks id 8,
                                // and refresh redraws the tree.
                                treeView.savePkPathToPkedPath();
                                treeView.clearPkPath();
                                treeView.addWiner(8);
                                treeView.refresh();
                                resultApplied = true;
                            }
                        }
                    }, 1000);
                }

            }

            @Override
            public void onDrawPkEnd(YBinaryTreeNode<YBinaryTreeView.NodeData> node1, YBinaryTreeNode<YBinaryTreeView.NodeData> node2) {
            }
        });

    }

    public void btn2(View v) {
        // No clearAllPath here, so paths from earlier matches stay drawn. Besides that, it differs
        // from btn1 only in the ids, winner 4 and a second toast once the result is applied.
        treeView.pk(3, 4, new YBinaryTreeView.OnPkListener() {
            boolean animationStarted;
            boolean resultApplied;

            @Override
            public void onPking(boolean isNextAnimation, final YBinaryTreeNode<YBinaryTreeView.NodeData> node1, final YBinaryTreeNode<YBinaryTreeView.NodeData> node2, Point p1, Point p2, final Point p, Point[] points, YAnimations.ParamsAnimator<Object> twoPointAnimator) {
                if (points[2].equals(p)) { // 新争夺时停止两点间动画。并添加一个字动画
                    twoPointAnimator.cancel();
                    if (!animationStarted) {
                        node1.getData().getPassingPointView(p1).setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) node1.getData().getPassingPointView(p1)).getDrawable();
                        animationDrawable.start();
                        Toast.makeText(PKBinaryTreeActivity.this, "", Toast.LENGTH_SHORT).show();
                        animationStarted = true;
                    }
                    new Handler().postDelayed(new Runnable() { // 等字动画播完后调用胜利，开启下面阶段的动画
                        @Override
                        public void run() {
                            if (!resultApplied) {
                                node1.getData().getPassingPointView(p1).setVisibility(View.GONE);
                                treeView.savePkPathToPkedPath();
                                treeView.clearPkPath();
                                treeView.addWiner(4);
                                treeView.refresh();
                                Toast.makeText(PKBinaryTreeActivity.this, "", Toast.LENGTH_SHORT).show();
                                resultApplied = true;
                            }
                        }
                    }, 1000);
                }

            }

            @Override
            public void onDrawPkEnd(YBinaryTreeNode<YBinaryTreeView.NodeData> node1, YBinaryTreeNode<YBinaryTreeView.NodeData> node2) {
            }
        });
    }

    /**
     * Generic form of btn1 and btn2. The two flags are per listener, so each call to startPk gets
     * its own one-shot guards.
     */
    public void startPk(int id1, int id2, final int winId) {
        treeView.pk(id1, id2, new YBinaryTreeView.OnPkListener() {
            boolean animationStarted;
            boolean resultApplied;

            @Override
            public void onPking(boolean isNextAnimation, final YBinaryTreeNode<YBinaryTreeView.NodeData> node1, final YBinaryTreeNode<YBinaryTreeView.NodeData> node2, Point p1, Point p2, Point p, Point[] points, YAnimations.ParamsAnimator<Object> twoPointAnimator) {
                if (points[2].equals(p)) {
                    // 新争夺时停止两点间动画。并添加一个字动画
                    twoPointAnimator.cancel();
                    if (!animationStarted) {
                        node1.getData().getPassingPointView(p1).setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) node1.getData().getPassingPointView(p1)).getDrawable();
                        animationDrawable.start();
                        Toast.makeText(PKBinaryTreeActivity.this, "", Toast.LENGTH_SHORT).show();
                        animationStarted = true;
                    }
                    // With winId -1 nothing is posted, so the pk image stays visible and the tree
                    // is not refreshed with a winner.
                    if (winId != -1)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 等字动画播完后调用胜利，开启下面阶段的动画
                                if (!resultApplied) {
                                    node1.getData().getPassingPointView(p1).setVisibility(View.GONE);
                                    treeView.savePkPathToPkedPath();
                                    treeView.clearPkPath();
                                    treeView.addWiner(winId);
                                    treeView.refresh();
                                    resultApplied = true;
                                }
                            }
                        }, 1000);
                }

            }

            @Override
            public void onDrawPkEnd(YBinaryTreeNode<YBinaryTreeView.NodeData> node1, YBinaryTreeNode<YBinaryTreeView.NodeData> node2) {
            }
        });
    }

    protected void searchFriend(String txtSearch) {
        // Empty or null text returns without a request, busy dialog or tree update.
        if (!TextUtils.isEmpty(txtSearch)) {
            progressDialog = BusyDialogs.showBusyWithText(this, "");
            PostSearchFriend sf = new PostSearchFriend();
            sf.formData = txtSearch;

            // The new RecommendFriend is passed to PostData as the reply object. The success
            // callback casts respObj back to that type.
            sf.PostData(new RecommendFriend(), new onUrlPostListener() {

                @Override
                public void OnUrlPostErr(SubmitBase obj, String msg) {
                    // On error the dialog is only dismissed. recommendFriend keeps its previous
                    // value, so the tree is left as it was.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                @Override
                public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                    // A zero success field leaves recommendFriend unchanged but still closes the
                    // dialog below.
                    if (respObj.success != 0) {
                        recommendFriend = (RecommendFriend) respObj;
                        // The refresh goes through runOnUiThread. It runs only for a non-empty
                        // data array, which is when getCount switches from 0 to 15.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (recommendFriend.data != null && recommendFriend.data.length > 0) {
                                    treeView.refresh();
                                }
                            }
                        });

                    }
                    // The field is nulled after dismissing so a later error or reply does not
                    // dismiss the same dialog twice.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                }
            });

        }
    }

}
