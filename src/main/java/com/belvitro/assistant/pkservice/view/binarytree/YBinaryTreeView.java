/*
 * Draws a binary tree as lines between node positions, with the node views and passing-point views
 * added as children of this FrameLayout. An Adapter supplies the node count and fills each
 * NodeData with its position, passing points and views. On first layout the nodes are built and
 * linked, refresh lets the adapter fill them, and setBgPathAndSetView builds the background path
 * and adds the views. Each node owns a PathDrawer with background, pk, win and finished-pk paths;
 * pk and win lines animate from the node toward its parent through YAnimations.ofPoint. Public
 * drawing, reset and clear methods change those paths and post an invalidate, so onDraw repaints
 * the layers.
 */
package com.belvitro.assistant.pkservice.view.binarytree;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YBinaryTreeView extends FrameLayout {
    /**
     * Duration passed to YAnimations.ofPoint for every pk and win line animation; it is read when
     * an animation starts, so a change affects later animations only.
     */
    int pkDuration = 2000;


    private OnPkListener onPkListener;

    /**
     * Nodes in adapter index order; setBgPathAndSetView treats index 0 as the root, and every
     * index-based public method indexes this array directly. Stays null until initNodes runs on
     * first layout or from refresh.
     */
    private YBinaryTreeNode<NodeData>[] treeNodes;

    /**
     * Length in pixels of the colour fade behind the moving head of a pk or win line; getGradient
     * clamps it so it never reaches past the start of the current segment.
     */
    int gradientLength = 50;

    int pkColor = 0xff624682;
    int winColor = 0xfff349a3;
    int pkEdColor = 0xff221959;

    int bgColor = 0xff503075;
    int pkGradientStartColor = 0xff22ddff;
    int pkGradientEndColor = 0xff624682;

    /**
     * Initialised from winColor and pkGradientEndColor in declaration order, so these copy the
     * values at construction; later changes to winColor do not carry over.
     */
    int winGradientStartColor = winColor;
    int winGradientEndColor = pkGradientEndColor;
    private Context context;

    public YBinaryTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    /**
     * Creates one NodeData and one PathDrawer per node and binds each drawer to its own node, so
     * the no-animation draw methods know whose points to use. The array then goes to
     * YBinaryTreeNodes.createTree, whose result replaces treeNodes; any previous nodes and their
     * paths are dropped.
     */
    private void initNodes(int totalNodeCount) {
        YBinaryTreeNode<NodeData>[] treeNodes = new YBinaryTreeNode[totalNodeCount];
        for (int i = 0; i < totalNodeCount; i++) {
            NodeData data = new NodeData();
            YBinaryTreeNode<NodeData> node = new YBinaryTreeNode<NodeData>(data);
            PathDrawer pathDrawer = new PathDrawer(node);
            data.setPathDrawer(pathDrawer);
            treeNodes[i] = node;
        }
        this.treeNodes = YBinaryTreeNodes.createTree(treeNodes);
    }

    public YBinaryTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YBinaryTreeView(Context context) {
        this(context, null);
    }

    /**
     * Stroke width for the background paint and every PathDrawer paint; drawers copy it when
     * constructed, so changing it later only affects nodes created afterwards.
     */
    int PathWidth = 5;
    boolean isInitedOnLayout;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once per view instance: nodes are built from the adapter's count and filled by
        // refresh, and only then passed to adapter.onCreate, so onCreate sees placed nodes. With
        // the default adapter the count is 0, giving an empty array that a later refresh rebuilds.
        if (!isInitedOnLayout) {
            initNodes(adapter.getCount());
            isInitedOnLayout = true;
            refresh();
            adapter.onCreate(this, treeNodes);
        }
    }

    /**
     * 清空所有线
     */
    public void clearAllPath() {
        // Each of the three calls posts its own invalidate when treeNodes exists.
        clearPkPath();
        clearWinPath();
        clearPkedPath();
    }

    private void clearWinPath() {
        if (treeNodes != null) {
            // 清除所有胜利路径
            for (int i = 0; i < treeNodes.length; i++) {
                NodeData data = treeNodes[i].getData();
                PathDrawer pathDrawer = data.getPathDrawer();
                pathDrawer.winPath.reset();
            }
            postInvalidate();
        }
    }

    /**
     * These three methods put a node's line in its final state without animation; they need
     * treeNodes to be built and a valid index.
     */
    public void drawPkWithNoAnimation(int index) {
        NodeData data = treeNodes[index].getData();
        data.getPathDrawer().drawPkWithNoAnimation();
    }

    public void drawWinWithNoAnimation(int index) {
        NodeData data = treeNodes[index].getData();
        data.getPathDrawer().drawWinWithNoAnimation();
    }

    public void drawPkedWithNoAnimation(int index) {
        NodeData data = treeNodes[index].getData();
        data.getPathDrawer().drawPkedWithNoAnimation();
    }

    @SuppressWarnings("unchecked")
    public void refresh() {
        // With a count of 0 nothing is rebuilt or invalidated, so setting an adapter alone draws
        // nothing until refresh or the first layout.
        if (adapter.getCount() != 0) {
            // Nodes are created only when the array is missing or empty; an existing array is
            // reused, so the loop below assumes it holds at least getCount() nodes.
            if (treeNodes == null || treeNodes.length == 0) {
                init();
            }
            // Children are removed first because setBgPathAndSetView adds every node view and
            // passing point view again; without this a second refresh would try to add views that
            // already have this parent.
            removeAllViews();

            for (int i = 0; i < adapter.getCount(); i++) {
                NodeData data = treeNodes[i].getData();
                // Passes the current size so the adapter can position nodes; before the first
                // layout getWidth and getHeight are 0.
                adapter.initNodeDada(i, treeNodes[i], data, getWidth(), getHeight());
            }
            setBgPathAndSetView();
            postInvalidate();
        }

    }

    private void init() {
        initNodes(adapter.getCount());
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // FrameLayout skips onDraw by default, and clearing this flag is what lets the paths
        // appear. mPaint, first created by the instance initializer, is replaced with the stroke
        // paint used for the combined background path.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setStrokeWidth(PathWidth);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Single-sided pk for the node at index; see the node overload below.
     */
    public void drawPk(int index, final OnPkListener onPkListener) {
        final YBinaryTreeNode<NodeData> node1 = treeNodes[index];
        drawPk(node1, onPkListener);
    }

    /**
     * 单方pk动画
     *
     * @param node1      发起pk方
     * @param onPkListener
     */
    public void drawPk(final YBinaryTreeNode<NodeData> node1,
                       final OnPkListener onPkListener) {
        // The listener receives true for which and null as the second node; onDrawPkEnd gets
        // (node1, null) once the last segment ends without a reset. The drawer ignores the call
        // while its previous pk line is still animating.
        node1.getData().getPathDrawer().drawPk(node1, new OnPathChangeListener() {
            @Override
            public void onPathChange(Point start, Point end, Point arrivePoint, Point[] points, YAnimations.ParamsAnimator<Object> twoPointAnimator) {
                onPkListener.onPking(true, node1, null, start, end, arrivePoint, points, twoPointAnimator);
            }

            @Override
            public void onEnd(YBinaryTreeNode<NodeData> node) {
                onPkListener.onDrawPkEnd(node1,
                        null);
            }
        });
    }

    /**
     * Per-pair flag keyed by node1's string followed by node2's; true means pk has started that
     * pair and blocks another pk on it until stopPk clears it with the nodes in the same order.
     */
    Map<String, Boolean> map = new HashMap<>();

    /**
     * Placeholder adapter with a count of 0, so onLayout and refresh can run before setAdapter; it
     * builds no usable nodes.
     */
    Adapter adapter = new Adapter() {

        @Override
        public void onReset(YBinaryTreeView parent) {

        }

        @Override
        public void onCreate(YBinaryTreeView parent,
                             YBinaryTreeNode<NodeData>[] treeNodes) {

        }

        @Override
        public void initNodeDada(int index, YBinaryTreeNode<NodeData> node, NodeData data,
                                 int width, int height) {

        }

        @Override
        public int getCount() {
            return 0;
        }
    };

    /**
     * 左右pk动画
     *
     * @param nodeIndex1 发起pk方
     * @param nodeIndex2 接受pk方
     * @param onPkListener
     */
    public void pk(int nodeIndex1, int nodeIndex2,
                   final OnPkListener onPkListener) {
        final YBinaryTreeNode<NodeData> node1 = treeNodes[nodeIndex1];
        final YBinaryTreeNode<NodeData> node2 = treeNodes[nodeIndex2];
        // Key order matters: pk(a, b) and pk(b, a) use different keys.
        String key = node1.toString() + node2;
        if (map.get(key) == null) {
            map.put(key, false);
        }
        // Unlike the PathDrawer's own isPkDrawing guard, this flag is not cleared when the
        // animations end, only by stopPk.
        if (!map.get(key)) {
            map.put(key, true);
            // 左 pk
            node1.getData().getPathDrawer().drawPk(node1, new OnPathChangeListener() {
                @Override
                public void onPathChange(Point start, Point end, Point arrivePoint, Point[] points, YAnimations.ParamsAnimator<Object> twoPointAnimator) {
                    // Both sides report to the same listener: true marks events from node1's line
                    // and false from node2's; onDrawPkEnd(node1, node2) fires once per side, so
                    // twice for a pair whose lines both finish.
                    onPkListener.onPking(true, node1, node2, start, end, arrivePoint, points, twoPointAnimator);
                }

                @Override
                public void onEnd(YBinaryTreeNode<NodeData> node) {
                    onPkListener.onDrawPkEnd(node1, node2);
                }
            });
            // 右 pk
            node2.getData().getPathDrawer().drawPk(node2, new OnPathChangeListener() {
                @Override
                public void onPathChange(Point start, Point end, Point arrivePoint, Point[] points, YAnimations.ParamsAnimator<Object> twoPointAnimator) {
                    onPkListener.onPking(false, node1, node2, start, end, arrivePoint, points, twoPointAnimator);
                }

                @Override
                public void onEnd(YBinaryTreeNode<NodeData> node) {
                    onPkListener.onDrawPkEnd(node1, node2);
                }
            });
        }
    }

    @SuppressLint("NewApi")
    public void stopPk(YBinaryTreeNode<NodeData> n1,
                       YBinaryTreeNode<NodeData> n2, Animator ani) {
        // Cancels only the animator passed in, then clears the pair flag so pk can start the same
        // pair again; lines drawn so far stay until a clear method resets them.
        ani.cancel();
        String key = n1.toString() + n2;
        map.put(key, false);
    }

    /**
     * 保存当前战斗路径到已战斗完成路径Path
     */
    public void savePkPathToPkedPath() {
        // Appends every node's current pk path to its finished path; the pk paths are not reset,
        // so calling this twice adds the same geometry twice.
        for (int i = 0; i < treeNodes.length; i++) {
            NodeData data = treeNodes[i].getData();
            PathDrawer pathDrawer = data.getPathDrawer();
            pathDrawer.savePkPathToPkedPath();
        }
        postInvalidate();
    }

    /**
     * Builds a short linear gradient ending at the moving head, so the newest part of the line
     * fades from startColor to endColor. k equal to Float.MAX_VALUE marks a vertical segment.
     * Example: vertical, moving down, current.y 200 and gradientLength 50 give y1 150; if the
     * segment started at y 180, y1 is clamped to 180. With CLAMP, everything before the gradient's
     * start takes startColor.
     */
    private LinearGradient getGradient(int directionX, int directionY, float k, float c, Point current, Point start, int startColor, int endColor) {
        int x1, y1, x2, y2;// 起点，终点
        LinearGradient gradient;
        if (k == Float.MAX_VALUE) {
            y2 = current.y;
            x1 = x2 = current.x;
            if (directionY > 0) {
                y1 = current.y - gradientLength;
                if (y1 < start.y) {
                    y1 = start.y;
                }
            } else {
                y1 = current.y + gradientLength;
                if (y1 > start.y) {
                    y1 = start.y;
                }
            }
            gradient = new LinearGradient(x1, y1, x2, y2, startColor, endColor, Shader.TileMode.CLAMP);
        } else {
            // For non-vertical segments the gradient runs along x; y1 stays 5 from y2, so the axis
            // is slightly tilted. x1 keeps current.x + 5 if directionX is neither positive nor
            // negative.
            x1 = current.x + 5;
            y1 = current.y + 5;
            x2 = current.x;
            y2 = current.y;
            if (directionX > 0) {
                x1 = current.x - gradientLength;
                if (x1 < start.x) {
                    x1 = start.x;
                }
            } else if (directionX < 0) {
                x1 = current.x + gradientLength;
                if (x1 > start.x) {
                    x1 = start.x;
                }
            }
            gradient = new LinearGradient(x1, y1, x2, y2, startColor, endColor, Shader.TileMode.CLAMP);
            int lineY = (int) (x1 * k + c);
        }
        return gradient;
    }

    /**
     * <p>Title: PathDrawer</p>
     * 线
     */
    public class PathDrawer {
        Path pkPath;
        Paint pkPaint;
        // 终点
        Path winPath;
        Paint winPaint;
        // 背景路径
        Path bgPath;
        Paint bgPaint;
        // 已战斗完成的pk线
        Path pkedPath;
        Paint pkedPaint;
        private YBinaryTreeNode<NodeData> node;

        public PathDrawer(YBinaryTreeNode<NodeData> binaryTreeNode) {
            this.node = binaryTreeNode;

            pkPath = new Path();
            pkPaint = new Paint();
            pkPaint.setStrokeWidth(PathWidth);
            pkPaint.setColor(pkGradientStartColor);
            pkPaint.setStyle(Paint.Style.STROKE);
            pkPaint.setAntiAlias(true);// 抗锯齿

            winPath = new Path();
            winPaint = new Paint();
            winPaint.setStrokeWidth(PathWidth);
            winPaint.setColor(winColor);
            winPaint.setStyle(Paint.Style.STROKE);
            winPaint.setAntiAlias(true);// 抗锯齿

            bgPath = new Path();
            bgPaint = new Paint();
            bgPaint.setStrokeWidth(PathWidth);
            bgPaint.setColor(bgColor);
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setAntiAlias(true);// 抗锯齿

            pkedPath = new Path();
            pkedPaint = new Paint();
            pkedPaint.setStrokeWidth(PathWidth);
            pkedPaint.setColor(pkEdColor);
            pkedPaint.setStyle(Paint.Style.STROKE);
            pkedPaint.setAntiAlias(true);// 抗锯齿
        }

        public void resetPkedPath() {
            pkedPath.reset();
        }

        public void resetPkPath() {
            pkPath.reset();
        }


        /**
         * 保存当前战斗路径到已战斗完成路径Path
         */
        public void savePkPathToPkedPath() {
            // An empty pk path is skipped; otherwise its geometry is appended to pkedPath and
            // pkPath itself is left unchanged.
            if (!pkPath.isEmpty()) {
                pkedPath.addPath(pkPath);
            }
        }

        /**
         * The latest segment animator and the full animator arrays are kept so reset() can cancel
         * them. The Drawing flags block a new animation until the last segment ends, and the
         * Cancle flags suppress onEnd after reset.
         */
        Animator pkAnimator, winAnimator;
        boolean isPkDrawing, isPkCancle;
        boolean isWinDrawing;
        public boolean isWinCancle;
        private ValueAnimator[] pkAnimators;
        protected ValueAnimator[] winAnimators;

        /**
         * 下面为路径动画
         *
         * @param node
         * @param onPathChangeListener
         */
        @SuppressLint("NewApi")
        public void drawPk(YBinaryTreeNode<NodeData> node,
                           OnPathChangeListener onPathChangeListener) {
            // While a pk animation runs, further calls are ignored and the listener passed to them
            // never receives events.
            if (!isPkDrawing) {
                isPkDrawing = true;
                isPkCancle = false;
                // Points run from the node through its passing points in reverse list order to the
                // parent node, as built by getPoints.
                final Point[] points = getPoints(node);
                pkPath.reset();
                pkPath.moveTo(node.getData().getX(), node.getData().getY());
                YAnimations.ofPoint(new OnLineActionListener() {
                    @Override
                    public void onPointChanged(Point start, Point end, Point current, YAnimations.ParamsAnimator<Object> animator) {
                        pkPath.lineTo(current.x, current.y);
                        // this.start is the listener's field set by onP2PPlayStart for the current
                        // segment, not the start parameter that shadows it; getGradient clamps the
                        // fade to that segment start.
                        pkPaint.setShader(getGradient(directionX, directionY,
                                k, c, current, this.start,
                                pkGradientStartColor, pkGradientEndColor));
                        // 每次更新线之后强制内容刷新
                        postInvalidate();
                        // Stores the latest segment animator; the listener gets the same object,
                        // which stopPk can later cancel.
                        pkAnimator = animator;
                        onPathChangeListener.onPathChange(start, end, current, points, animator);
                    }

                    @Override
                    public void onStart(Point[] allPoints, ValueAnimator[] animaotrs) {
                        // Keeps the whole animator array so reset() can cancel every segment, not
                        // just the running one.
                        pkAnimators = animaotrs;
                    }

                    @Override
                    public void onEndAnimators(int currentIndex,
                                               Animator[] animators, Point[] allPoints) {
                        super.onEndAnimators(currentIndex, animators, allPoints);
                        // Only the last animator's end finishes the line: the drawing flag clears
                        // so drawPk can run again, and onEnd fires unless reset() set isPkCancle
                        // first.
                        if (currentIndex == animators.length - 1) {
                            isPkDrawing = false;
                            if (!isPkCancle) {
                                onPathChangeListener.onEnd(node);
                            }
                        }
                    }
                }, pkDuration, points);
            }

        }

        /**
         * Shared base for the pk and win animation listeners: onP2PPlayStart records the current
         * segment's start, its line y = kx + c and direction signs, which onPointChanged passes to
         * getGradient.
         */
        abstract class OnLineActionListener implements
                YAnimations.OnPointChanedLisener {
            protected Point start;
            protected int directionX, directionY;
            protected float k;
            protected int c;

            @Override
            public void onEndAnimators(int currentIndex, Animator[] animators,
                                       Point[] allPoints) {
                postInvalidate();
            }

            @Override
            public void onArrivePoint(Point startPoint, Point endPoint,
                                      int currentIndex, Animator[] animators) {

            }

            @Override
            public void onP2PPlayStart(Point startPoint, Point endPoint, int type, Animator[] animators) {
                this.start = startPoint;
                // A vertical segment has no finite slope, so Float.MAX_VALUE serves as the marker
                // that getGradient checks.
                if (startPoint.x == endPoint.x) {
                    k = Float.MAX_VALUE;
                    c = 0;
                } else {
                    // Example: start (0,100) and end (50,0) give k = 100 / -50 = -2 and c = 100 -
                    // (-2 * 0) = 100; c is truncated to an int. That segment also sets directionX
                    // 1 and directionY -1.
                    k = (float) (startPoint.y - endPoint.y)
                            / (float) (startPoint.x - endPoint.x);
                    c = (int) (startPoint.y - k * startPoint.x);
                }
                // Equal coordinates count as the negative direction.
                if (startPoint.x < endPoint.x) {
                    directionX = 1;
                } else {
                    directionX = -1;
                }
                if (startPoint.y < endPoint.y) {
                    directionY = 1;
                } else {
                    directionY = -1;
                }
            }

        }

        /**
         * Same flow as drawPk but for the win line, using the win flags, the win gradient colours
         * and winAnimators.
         */
        @SuppressLint("NewApi")
        public void drawWin(YBinaryTreeNode<NodeData> binaryTreeNode,
                            OnPathChangeListener onPathChangeListener) {
            if (!isWinDrawing) {
                isWinDrawing = true;
                isWinCancle = false;
                final Point[] points = getPoints(binaryTreeNode);
                winPath.reset();
                winPath.moveTo(binaryTreeNode.getData().getX(), binaryTreeNode
                        .getData().getY());
                YAnimations.ofPoint(new OnLineActionListener() {
                    @Override
                    public void onPointChanged(Point start, Point end, Point current, YAnimations.ParamsAnimator<Object> animator) {
                        winPath.lineTo(current.x, current.y);
                        winPaint.setShader(getGradient(directionX, directionY, k, c, current, this.start, winGradientStartColor, winGradientEndColor));
                        postInvalidate();
                        winAnimator = animator;
                        onPathChangeListener.onPathChange(start, end, current, points, animator);
                    }

                    @Override
                    public void onStart(Point[] allPoints, ValueAnimator[] animaotrs) {
                        winAnimators = animaotrs;
                    }

                    @Override
                    public void onEndAnimators(int currentIndex,
                                               Animator[] animators, Point[] allPoints) {
                        super.onEndAnimators(currentIndex, animators, allPoints);
                        if (currentIndex == animators.length - 1) {
                            isWinDrawing = false;
                            if (!isWinCancle) {
                                onPathChangeListener.onEnd(binaryTreeNode);
                            }
                        }
                    }
                }, pkDuration, points);
            }

        }

        @SuppressLint("NewApi")
        public void drawPkWithNoAnimation() {
            final Point[] points = getPoints(node);
            pkPath.reset();
            pkPath.moveTo(node.getData().getX(), node.getData().getY());
            // The loop stops at points.length - 2, so the line ends at the last passing point and
            // does not reach the parent; with no passing points it only moves to the node itself.
            for (int i = 0; i < points.length - 1; i++) {
                pkPath.lineTo(points[i].x, points[i].y);
            }
            postInvalidate();
        }

        @SuppressLint("NewApi")
        public void drawWinWithNoAnimation() {
            final Point[] points = getPoints(node);
            winPath.reset();
            winPath.moveTo(node.getData().getX(), node.getData().getY());
            // Includes the final point, so the win line reaches the parent.
            for (Point point : points) {
                winPath.lineTo(point.x, point.y);
            }
            postInvalidate();
        }

        @SuppressLint("NewApi")
        public void drawPkedWithNoAnimation() {
            final Point[] points = getPoints(node);
            // Replaces rather than appends to the finished path, unlike savePkPathToPkedPath.
            pkedPath.reset();
            pkedPath.moveTo(node.getData().getX(), node.getData().getY());
            for (Point point : points) {
                pkedPath.lineTo(point.x, point.y);
            }
            postInvalidate();
        }
    }

    /**
     * 节点中携带的数据
     */
    public class NodeData {
        /**
         * Intermediate points between the parent and this node, in the parent-to-node order that
         * setBgPathAndSetView draws; getPoints walks them backwards.
         */
        List<Point> passingPoints = new ArrayList<Point>();
        // 经过的点 View
        private Map<String, View> passingPointViews = new HashMap<String, View>();
        // 附属tag;
        private Map<String, Object> tags = new HashMap<String, Object>();
        // 节点对应的view
        private View view;
        /**
         * Node position; getPoints puts this same Point object into its array, so setPoint only
         * affects draws started after the call.
         */
        Point point = new Point();
        private PathDrawer pathDrawer;

        public NodeData(int x, int y) {
            point.x = x;
            point.y = y;
        }

        public NodeData(int x, int y, Point... points) {
            point.x = x;
            point.y = y;
            passingPoints.addAll(Arrays.asList(points));
        }

        public void putTag(String key, Object value) {
            tags.put(key, value);
        }

        public Object getTag(String key) {
            return tags.get(key);
        }

        /**
         * 设置经过点
         *
         * @param points
         */
        public void setPassingPoints(Point... points) {
            passingPoints.clear();
            passingPoints.addAll(Arrays.asList(points));
        }

        /**
         * 获取经过点的View
         *
         * @param point
         */
        public View getPassingPointView(Point point) {
            // Views are keyed by "x_y", so passing points with equal coordinates share one view,
            // and a point without a view gives null.
            return passingPointViews.get(point.x + "_" + point.y);
        }

        /**
         * 设置经过点的View
         *
         * @param point
         */
        public void putPassingPointView(Point point, View view) {
            passingPointViews.put(point.x + "_" + point.y, view);
        }

        /**
         * 获取经过点
         */
        public List<Point> getPassingPoints() {
            // Returns the live list, so changes made by callers alter what getPoints and
            // setBgPathAndSetView read.
            return passingPoints;
        }

        /**
         * Node at (0,0) with no passing points; initNodes uses this and leaves placement to the
         * adapter.
         */
        public NodeData() {
            this(0, 0);
        }

        public Point getPoint() {
            return point;
        }

        public void setPoint(Point point) {
            this.point = point;
        }

        public int getX() {
            return point.x;
        }

        public int getY() {
            return point.y;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public PathDrawer getPathDrawer() {
            return pathDrawer;
        }

        public void setPathDrawer(PathDrawer pathDrawer) {
            this.pathDrawer = pathDrawer;
        }

    }

    /**
     * pk监听器
     */
    public interface OnPkListener {
        /**
         * 被PK
         *
         * @param which     是否本节点pk
         * @param n1
         * @param n2
         * @param start
         * @param end
         * @param current
         * @param points
         * @param animator
         */
        public void onPking(boolean which, YBinaryTreeNode<NodeData> n1, YBinaryTreeNode<NodeData> n2, Point start, Point end, Point current, Point[] points, YAnimations.ParamsAnimator<Object> animator);

        /**
         * 绘制完成
         *
         * @param pkedNode
         * @param winer
         */
        public void onDrawPkEnd(YBinaryTreeNode<NodeData> pkedNode, YBinaryTreeNode<NodeData> winer);
    }

    /**
     * 获取节点之间要经过的点 (非递归算法，一次性获得所有点)
     *
     * @param node
     * @return
     */
    private Point[] getPoints(YBinaryTreeNode<NodeData> node) {
        // Example: passing points [p0, p1] give [node, p1, p0, parent]. Index 0 is the node, the
        // last index is the parent, and each index i between them takes passingPoints.get(size -
        // i).
        List<Point> passingPoints = node.getData().getPassingPoints();
        Point[] points = new Point[passingPoints.size() + 2];
        for (int i = 0; i < points.length; i++) {

            if (i == 0) {
                points[i] = node.getData().getPoint();
            } else if (i == points.length - 1) {
                points[i] = node.getParentNode().getData().getPoint();
            } else {
                points[i] = passingPoints.get(passingPoints.size() - i);
            }
        }
        return points;
    }

    /**
     * path change
     */
    public interface OnPathChangeListener {
        /**
         * 可展示操作
         *
         * @param start
         * @param end
         * @param current
         * @param points
         * @param animator
         */
        public void onPathChange(Point start, Point end, Point current, Point[] points, YAnimations.ParamsAnimator<Object> animator);

        /**
         * 单段结束回调
         *
         * @param node
         */
        public void onEnd(YBinaryTreeNode<NodeData> node);
    }

    /**
     * Combined background path of all nodes, rebuilt by setBgPathAndSetView and drawn first in
     * onDraw.
     */
    Path mPath;
    Paint mPaint;

    {
        mPath = new Path();
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layer order: the background, then every node's finished pk line, then per node its pk
        // line with its win line over it; a later node's pk line covers an earlier node's win line
        // where they cross.
        if (treeNodes != null) {
            canvas.drawPath(mPath, mPaint);
            // 绘制已战斗完毕的线
            for (int i = 0; i < treeNodes.length; i++) {
                YBinaryTreeNode<NodeData> node = treeNodes[i];
                PathDrawer pathDrawer = node.getData().getPathDrawer();
                Path pkedPath = pathDrawer.pkedPath;
                Paint pkedPaint = pathDrawer.pkedPaint;
                canvas.drawPath(pkedPath, pkedPaint);
            }
            // 绘制战斗中的线
            for (int i = 0; i < treeNodes.length; i++) {
                YBinaryTreeNode<NodeData> node = treeNodes[i];
                PathDrawer pathDrawer = node.getData().getPathDrawer();
                Path pkPath = pathDrawer.pkPath;
                Paint pkPaint = pathDrawer.pkPaint;
                canvas.drawPath(pkPath, pkPaint);
                Path winPath = pathDrawer.winPath;
                Paint winPaint = pathDrawer.winPaint;
                canvas.drawPath(winPath, winPaint);
            }

        }
    }

    /**
     * 添加一个胜利者
     *
     * @param index
     * @param onPathChangeListener
     */
    public void addWiner(int index, OnPathChangeListener onPathChangeListener) {
        // Does nothing before nodes exist; like drawPk, the call is ignored while this node's win
        // line is still animating.
        if (treeNodes != null) {
            // A null listener is replaced by a no-op, so drawWin can call it without checks.
            if (onPathChangeListener == null) {
                onPathChangeListener = new OnPathChangeListener() {
                    @Override
                    public void onPathChange(Point start, Point end, Point current, Point[] points, YAnimations.ParamsAnimator<Object> animator) {

                    }

                    @Override
                    public void onEnd(YBinaryTreeNode<NodeData> node) {

                    }
                };
            }
            YBinaryTreeNode<NodeData> node = treeNodes[index];
            NodeData data = node.getData();
            PathDrawer pathDrawer = data.getPathDrawer();
            pathDrawer.drawWin(node, onPathChangeListener);
        }
    }

    public void addWiner(int index) {
        addWiner(index, null);
    }

    public YBinaryTreeNode<NodeData>[] getTreeNodes() {
        return treeNodes;
    }

    /**
     * Takes effect at the next refresh or first layout; existing nodes are not rebuilt unless the
     * array is empty.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 绘制背景路径并添加背景view
     */
    public void setBgPathAndSetView() {
        mPath.reset();
        for (int i = 0; i < treeNodes.length; i++) {
            YBinaryTreeNode<NodeData> node = treeNodes[i];
            PathDrawer pathDrawer = node.getData().getPathDrawer();
            // 设置背景路径
            pathDrawer.bgPath.reset();
            // The root starts its background at its own position; every other node starts at its
            // parent, runs through its passing points in list order and ends at itself.
            if (node == treeNodes[0]) {
                pathDrawer.bgPath.moveTo(node.getData().getX(), node.getData().getY());
            } else {
                pathDrawer.bgPath.moveTo(node.getParentNode().getData().getX(), node.getParentNode().getData().getY());
            }
            List<Point> points = node.getData().getPassingPoints();
            for (Point point : points) {
                pathDrawer.bgPath.lineTo(point.x, point.y);
            }
            pathDrawer.bgPath.lineTo(node.getData().getX(), node.getData().getY());
            mPath.addPath(pathDrawer.bgPath);
            // 添加view
            try {
                // Any exception, such as a null view or one that already has a parent, is printed
                // and skips the rest of that node's views; the loop continues with the next node.
                addView(node.getData().getView());
                List<Point> passingPoints = node.getData().getPassingPoints();
                for (Point point : passingPoints) {
                    addView(node.getData().getPassingPointView(point));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplies the node count and fills each node; getCount must match the node array built on the
     * first layout or rebuild, since refresh indexes it up to that count.
     */
    public interface Adapter {
        /**
         * 数据总数
         *
         * @return
         */
        public int getCount();

        /**
         * 初始化每个节点的数据
         *
         */
        public void initNodeDada(int index, YBinaryTreeNode<NodeData> node, NodeData data,
                                 int width, int height);

        /**
         * 创建之后的回调
         *
         * @param parent
         * @param treeNodes
         */
        public void onCreate(YBinaryTreeView parent,
                             YBinaryTreeNode<NodeData>[] treeNodes);

        /**
         * 重置之后的回调
         *
         * @param parent
         */
        public void onReset(YBinaryTreeView parent);
    }

    public OnPkListener getOnPkListener() {
        return onPkListener;
    }

    /**
     * 重置会清除其上所有pk通路和已pk通路
     */
    @SuppressLint("NewApi")
    public void reset() {
        // The adapter is notified first. Cancel flags are set before the animators are cancelled
        // so that, if cancellation reaches onEndAnimators, onEnd is not called; clearAllPath then
        // resets every line and hides each first passing point view.
        adapter.onReset(this);
        for (YBinaryTreeNode<NodeData> node : treeNodes) {
            ValueAnimator[] pkAnimators = node.getData().getPathDrawer().pkAnimators;
            ValueAnimator[] winAnimators = node.getData().getPathDrawer().winAnimators;
            node.getData().getPathDrawer().isPkCancle = true;
            node.getData().getPathDrawer().isWinCancle = true;
            if (pkAnimators != null) {
                for (Animator animator : pkAnimators) {
                    animator.cancel();
                }
            }
            if (winAnimators != null) {
                for (Animator animator : winAnimators) {
                    animator.cancel();
                }
            }
        }
        clearAllPath();
    }

    /**
     * Resets only the active pk lines of the two nodes and posts no invalidate, so the change
     * shows at the next redraw.
     */
    public void clearPkPath(YBinaryTreeNode<NodeData> n1, YBinaryTreeNode<NodeData> n2) {
        n1.getData().getPathDrawer().resetPkPath();
        n2.getData().getPathDrawer().resetPkPath();
    }

    /**
     * 清空PK线
     */
    public void clearPkPath() {
        if (treeNodes != null) {
            // 清除所有待pk的路径
            for (int i = 0; i < treeNodes.length; i++) {
                NodeData data = treeNodes[i].getData();
                PathDrawer pathDrawer = data.getPathDrawer();
                // Hides the view at each node's first passing point, when one is registered,
                // alongside resetting its pk line.
                if (!(data.getPassingPoints() == null || data.getPassingPoints().size() <= 0)) {
                    View view = data.getPassingPointView(data.getPassingPoints().get(0));
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }

                }
                pathDrawer.resetPkPath();
            }
            postInvalidate();
        }
    }

    /**
     * 清空已完成pk线
     */
    public void clearPkedPath() {
        if (treeNodes != null) {
            // 清除所有已经pk完毕的路径
            for (int i = 0; i < treeNodes.length; i++) {
                // Stops at the first null entry and then skips postInvalidate.
                if (treeNodes[i] == null) {
                    return;
                }
                NodeData data = treeNodes[i].getData();
                PathDrawer pathDrawer = data.getPathDrawer();
                pathDrawer.resetPkedPath();
            }
            postInvalidate();
        }
    }

    /**
     * 清空view
     */
    public void clearView() {
        // Removes only node views; passing point views stay attached.
        if (treeNodes != null) {
            for (YBinaryTreeNode<NodeData> node : treeNodes) {
                View view = node.getData().getView();
                if (view != null) {
                    removeView(view);
                }
            }
        }
    }

    public boolean isPkDrawing(int nodeIndex) {
        // False before nodes exist; an out-of-range index still throws.
        return treeNodes == null ? false : isPkDrawing(treeNodes[nodeIndex]);
    }

    public boolean isPkDrawing(YBinaryTreeNode<NodeData> binaryTreeNode) {
        return binaryTreeNode.getData().getPathDrawer().isPkDrawing;
    }

    public boolean isWinDrawing(int nodeIndex) {
        return treeNodes == null ? false : isWinDrawing(treeNodes[nodeIndex]);
    }

    public boolean isWinDrawing(YBinaryTreeNode<NodeData> binaryTreeNode) {
        return binaryTreeNode.getData().getPathDrawer().isWinDrawing;
    }

    public YBinaryTreeNode<NodeData> getNode(int index) {
        return treeNodes == null ? null : treeNodes[index];
    }

    public YBinaryTreeNode<NodeData> getOther(int nodeIndex) {
        return treeNodes == null ? null : getOther(treeNodes[nodeIndex]);
    }

    public YBinaryTreeNode<NodeData> getOther(YBinaryTreeNode<NodeData> node) {
        YBinaryTreeNode<NodeData> node2 = null;
        if (treeNodes != null) {
            YBinaryTreeNode<NodeData> parentNode = node.getParentNode();
            if (parentNode != null) {
                // Gives the sibling: if node is the left child the inequality fails and the right
                // child is returned, otherwise the left. Null for a node without a parent or
                // before nodes exist.
                node2 = parentNode.getLeftNode() != node ? parentNode.getLeftNode() : parentNode.getRightNode();
            }
        }
        return node2;
    }

    public int indexOfNode(YBinaryTreeNode<NodeData> node) {
        if (treeNodes != null) {
            for (int i = 0; i < treeNodes.length; i++) {
                // Compares by identity, so only node objects from this view's array match;
                // anything else gives -1.
                if (treeNodes[i] == node) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }

    }
}
