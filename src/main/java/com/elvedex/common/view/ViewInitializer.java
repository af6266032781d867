/*
 * Binds views to the owner object's fields that carry ViewAttrs, searching the owner's class and
 * then each superclass, and finds each view by its id under a root Activity, View or Window. For
 * each view found, it attaches the listeners named in the annotation, binds text from the first
 * extra value through a dotted getter path, and stores the view into the field. A field whose type
 * cannot hold the view raises IllegalArgumentException. Any other reflective exception ends the
 * pass quietly, so fields later in the list stay unset.
 */
package com.elvedex.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewInitializer {
    // 一般而言这种自定义的串在看日志的时候不容易看能很好对准，所以这里会自定义一些TAG
    static final String TAG = "ViewInitializer";
    /**
     * The logger is named by TAG, so every message from this class carries that tag.
     */
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * The view is the lookup root. The owner must be non-null because readAttrs calls getClass on
     * it. values[0] is where each variable path starts.
     */
    public static void initialize(Object owner, View view, Object... values) {
        innerInitialize(owner, view, values);
    }

    /**
     * A null activity returns without doing anything. A null owner falls back to the activity, so
     * an Activity can annotate its own fields.
     */
    public static void initialize(Object owner, Activity activity, Object... values) {
        if (activity == null) {
            return;
        }
        innerInitialize(owner == null ? activity : owner, activity, values);
    }

    /**
     * Shorthand for the case where the Activity is both the owner and the lookup root.
     */
    public static void intialize(Activity activity, Object... values) {
        initialize(null, activity, values);
    }

    /**
     * <p>
     * 1 通过反射，获得owner中所有的ViewAttrs以及其对应的变量名等信息，并将其组装成一个List
     * 2 通过owner find view的方式，通过activity得到view
     * 3 之后根据list，对view做相应的属性设定,同时为view绑定监听回调 4 将view设置到owner class的对应变量
     *
     * @param ower   声明了@ViewAttrs的class
     * @param root   如果ower就是Activity则传入ower本身，如果是View的话传入对应View，这个会作为findViewById的寻址起点
     * @param params 给ViewAttrs中的值绑定变量所用
     */
    private static void innerInitialize(Object ower, Object root, Object... params) {

        // The list is built once and used both as the work list and as the pool searched for named
        // listeners. A listener field must therefore already hold its object on the owner before
        // this runs.
        List<Map.Entry<ViewAttrs, Field>> listeners = readAttrs(ower);

        try {
            for (Map.Entry<ViewAttrs, Field> entry : listeners) {
                ViewAttrs va = entry.getKey();
                Field field = entry.getValue();

                // An entry with id -1 gets no view, but it stays in the list and can still supply
                // a listener through its listenerName.
                if (va.id() != -1) {
                    View view = findViewById(root, va.id());

                    if (view != null) {
                        // Listeners are attached before the field is assigned, so the view is
                        // already wired even if the assignment below throws.
                        applyListeners(ower, view, va.listeners(), listeners);

                        applyAttrs(view, va, params);

                        try {
                            // Field.set throws IllegalArgumentException when the view's class
                            // cannot be assigned to the field type. It is rethrown with both type
                            // names.
                            field.set(ower, view);
                        } catch (IllegalArgumentException e) {
                            throw new IllegalArgumentException("无法为名为" + field.getName() + "的变量赋值，由于定义的变量类型为"
                                    + field.getType().getCanonicalName() + " 而实际类型为:" + view.getClass().getCanonicalName());
                        }
                    } else {
                        logger.info("无法找到id为" + va.id() + "的View，变量名为:" + field.getName());
                    }
                }
            }
        } catch (IllegalArgumentException iae) {
            // Type mismatches are rethrown to the caller. Anything else, such as
            // IllegalAccessException from field.get, is swallowed below and stops the loop at that
            // entry.
            throw iae;
        } catch (Exception ex) {
            // 其他异常忽略
        }

    }

    /**
     * 兼容Activity，View，Window来查 找声明为id的view，如果找不到则返回null
     *
     * @param root
     * @param id
     * @return
     */
    private static View findViewById(Object root, int id) {
        // Any root that is not an Activity, View or Window yields null, which the caller logs as
        // not found.
        if (root instanceof Activity) {
            Activity act = (Activity) root;
            return act.findViewById(id);
        } else if (root instanceof View) {
            View view = (View) root;
            return view.findViewById(id);
        } else if (root instanceof Window) {
            Window wd = (Window) root;
            return wd.findViewById(id);
        }

        return null;
    }

    private static void applyListeners(Object ower, View view, String[] listeners,
                                       List<Map.Entry<ViewAttrs, Field>> vaList) throws Exception {
        // A null listeners array means there is nothing to attach.
        if ((view == null) || (listeners == null)) {
            return;
        }

        for (String l : listeners) {
            // 如果写的是this，则直接将其回调设定为ower，这是一个特殊处理
            if ("this".equals(l)) {
                setListener(view, ower);
            } else {
                // 否则在vaList中按照变量名查找。如果找到了则设置listener回调
                for (Map.Entry<ViewAttrs, Field> va : vaList) {
                    ViewAttrs viewAttr = va.getKey();
                    Field field = va.getValue();
                    if (!TextUtils.isEmpty(viewAttr.listenerName())
                            && viewAttr.listenerName().equals(l) && (field.get(ower) != null)) {
                        setListener(view, field.get(ower));
                    }
                }
            }
        }
    }


    /**
     * Only the first interface that matches, in this order, is used: an object that is both
     * OnClickListener and OnTouchListener gets only the click listener. An object that matches
     * none of them is ignored.
     */
    private static void setListener(View view, Object listener) {
        if (listener instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) listener);
        } else if (listener instanceof View.OnTouchListener) {
            view.setOnTouchListener((View.OnTouchListener) listener);
        } else if (listener instanceof View.OnFocusChangeListener) {
            view.setOnFocusChangeListener((View.OnFocusChangeListener) listener);
        } else if (listener instanceof View.OnKeyListener) {
            view.setOnKeyListener((View.OnKeyListener) listener);
        }
    }


    /**
     * 将集中在ower中声明的ViewAttrs摘出来组装成列表
     *
     * @param ower
     * @return
     */
    private static List<Map.Entry<ViewAttrs, Field>> readAttrs(Object ower) {

        List<Map.Entry<ViewAttrs, Field>> viewsAttrs = new ArrayList<Map.Entry<ViewAttrs, Field>>();

        // 按照 子类 在先，父类在后的顺序收集
        Class<?> cls = ower.getClass();
        // The walk stops at Object, with subclass fields collected before superclass fields.
        for (; cls != Object.class; cls = cls.getSuperclass()) {

            Field[] fields = cls.getDeclaredFields();

            // 遍历所有声明的Field
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                ViewAttrs va = field.getAnnotation(ViewAttrs.class);
                if (va != null) {
                    // setAccessible lets private annotated fields be read and written later.
                    field.setAccessible(true);
                    viewsAttrs.add(new AbstractMap.SimpleEntry<ViewAttrs, Field>(va, field));
                }
            }
        }

        return viewsAttrs;
    }

    /**
     * 为view应用ViewAttrs中声明的属性，目前只做变量绑定
     *
     * @param view
     * @param va
     * @param datas
     */
    static void applyAttrs(View view, ViewAttrs va, Object... datas) throws Exception {
        // 绑定数值
        bindValue(view, va, datas);
    }

    /**
     * 给控件绑定变量，目前支持的控件为TextView，通过ViewAttrs中variable的字符串来指定绑定哪个数据
     * variable的基本语法:
     * <p/>
     * data_field_name(s)@id_str_res_name
     * <p/>
     * 以传入的第一个数据对象为起点，按"."依次取出各级变量的值。
     * <p/>
     * 如果声明了@id_str_res_name的话则以该字符串资源作为格式串，将取得的值替换到其中的%s
     * <p/>
     * 注意: 变量需要声明为public 或者有对应的get方法
     *
     * @param view
     * @param va
     * @param values
     */
    private static void bindValue(View view, ViewAttrs va, Object... values) {
        // Example: with variable "user.name@greeting", it loads the string resource "greeting",
        // resolves values[0].user and then .name, and sets the text to String.format(greeting,
        // name).
        String bv = va.variable();
        if ((view instanceof TextView) && !TextUtils.isEmpty(bv) && (values != null) && (values.length != 0)) {
            String formatStr = null;
            String[] atSplit = bv.split("@");
            // Only a single '@' triggers the format lookup. With two or more, formatStr stays null
            // and the path is still taken from atSplit[0].
            if (atSplit.length == 2) {
                Context ctx = view.getContext();
                int id = ctx.getResources().getIdentifier(atSplit[1], "string", ctx.getPackageName());
                // getIdentifier returns 0 when no string resource matches. In that case the value
                // is shown without formatting.
                if (id != 0) {
                    formatStr = ctx.getString(id);
                } else {
                    logger.error("无法找到名为" + atSplit[1] + "的资源id");
                }
            }
            String[] splits = atSplit[0].split("\\.");
            Object owner = values[0];
            // If a segment resolves to null, every later segment also returns null, and the
            // TextView keeps its current text.
            for (String field : splits) {
                owner = getFieldValue(field, owner);
            }
            if (owner != null) {
                if (formatStr != null) {
                    owner = String.format(formatStr, owner.toString());
                }
                ((TextView) view).setText(owner.toString());
            }
        }

    }

    /**
     * Every public method whose name equals "get" plus the segment, ignoring case, is invoked with
     * no arguments, so "name" matches getName. The last value returned wins, and a matching method
     * that needs arguments throws and ends the search.
     */
    private static Object getFieldValue(String field, Object target) {
        boolean getField = false;
        String fieldStr = "get" + field;
        Object lastValue = null;
        try {
            Method[] methods = target.getClass().getMethods();
            for (Method mtd : methods) {
                if (mtd.getName().equalsIgnoreCase(fieldStr)) {

                    getField = true;
                    lastValue = mtd.invoke(target);
                }
            }

        } catch (Exception e) {
        }

        // It falls back to a public field with exactly that name whenever the getters produced
        // null, including a getter that returned null.
        if (lastValue == null) {
            try {
                Field f = target.getClass().getField(field);
                if (f != null) {
                    getField = true;
                    lastValue = f.get(target);
                }
            } catch (Exception e) {
            }
        }

        // This is logged only when neither a getter nor a field matched. A getter that returns
        // null is not logged.
        if (!getField) {

            String err = "找不到名为" + field + "的变量，该变量是否为public或者实现了get方法？";
            logger.info(err);
        }
        return lastValue;
    }
}
