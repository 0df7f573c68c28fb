/*
 * Builds a page-side object whose functions forward each call to a static Java method, and answers
 * those calls through the prompt dialog hook. The constructor scans the scope class once and bakes
 * the method names into a script. onProgressChanged injects that script once per page load. Page
 * calls arrive in onJsPrompt, which runs call to pick a matching overload, values to convert the
 * arguments and answer to wrap the outcome. Function arguments stay in the page's queue and reach
 * Java only as indices inside JsCallback.
 */
package com.dorrevex.library.hybrid.safebridge;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorrevex.library.hybrid.util.HostJsScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页与Java的桥：页面加载时注入js对象（注入名），其每个函数对应scope类中同名的
 * public static方法（第一个参数为WebView）。网页调用时以
 * {@code prompt('{"method":名,"types":[类型...],"args":[参数...]}', 注入名)} 传入，
 * 类型为 string / number / boolean / function / null，function参数为网页回调队列中的序号，
 * 到Java成为 {@link JsCallback}。返回 {@code {"code":200,"result":返回值}}，失败code为500。
 */
public class InjectedChromeClient extends WebChromeClient {

    private static final String TAG = "InjectedChromeClient";

    /**
     * The constructor fills the NAME and METHODS placeholders. The guard on w.NAME stops a second
     * injection on the same page from replacing queue q, which would orphan earlier callbacks.
     * Objects are sent as JSON text typed string. Both undefined and null become type null. A
     * non-200 answer is thrown in the page as an Error. callback runs a queued function once and
     * then deletes it, so each function fires at most once.
     */
    private static final String PRELOAD_JS = "(function(w){if(w.NAME)return;var q=[];"
            + "function call(m,a){var t=[],v=[];for(var i=0;i<a.length;i++){var x=a[i],y=typeof x;"
            + "if(y=='function'){q.push(x);x=q.length-1}else if(x==null){y='null';x=null}"
            + "else if(y=='object'){x=JSON.stringify(x);y='string'}t.push(y);v.push(x)}"
            + "var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:v}),'NAME'));"
            + "if(r.code!=200)throw new Error(r.result);return r.result}"
            + "var b={callback:function(i){var f=q[i];if(f){delete q[i];f.apply(w,[].slice.call(arguments,1))}},"
            + "callbackError:function(i){delete q[i]}};"
            + "METHODS.forEach(function(n){b[n]=function(){return call(n,arguments)}});w.NAME=b})(window);";

    private final String injectedName;
    /**
     * Maps each name to all its static overloads, which call tries in turn.
     */
    private final Map<String, List<Method>> methods = new LinkedHashMap<>();
    private final String preloadJs;
    private boolean isInjected;

    public InjectedChromeClient(String injectedName, Class<? extends HostJsScope> scope) {
        this.injectedName = injectedName;
        // getMethods lists only public methods, including inherited ones, in an order Java does
        // not fix. So which of two matching overloads wins is not guaranteed.
        for (Method method : scope.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                if (!methods.containsKey(method.getName())) {
                    methods.put(method.getName(), new ArrayList<Method>());
                }
                methods.get(method.getName()).add(method);
            }
        }
        // Example: methods showToast and getInfo make METHODS become ["showToast","getInfo"], and
        // every NAME becomes the injected name.
        preloadJs = PRELOAD_JS.replace("NAME", injectedName)
                .replace("METHODS", new JSONArray(methods.keySet()).toString());
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25 is taken as a new page starting, which rearms injection. The
        // first report above 25 injects once. For example, 10 resets, 40 injects, and 80 and 100
        // do nothing.
        if (newProgress <= 25) {
            isInjected = false;
        } else if (!isInjected) {
            JsCallback.evaluate(view, preloadJs);
            isInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // Only prompts whose default text equals the injected name are bridge calls. confirm
        // supplies the prompt's return value, and returning true suppresses the dialog. All other
        // prompts take the normal path.
        if (injectedName.equals(defaultValue)) {
            result.confirm(call(view, message));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * 执行网页的一次调用
     *
     * @param view     发起调用的WebView
     * @param jsonCall {"method":..,"types":[..],"args":[..]}
     * @return {"code":200,"result":..}，找不到方法或方法出错时code为500
     */
    public String call(WebView view, String jsonCall) {
        String name = null;
        try {
            JSONObject call = new JSONObject(jsonCall);
            name = call.getString("method");
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            List<Method> candidates = methods.get(name);
            if (candidates != null) {
                for (Method method : candidates) {
                    // values returns null on a mismatch, so the loop moves to the next overload.
                    // Example: showToast('hi') arrives as types ["string"] and args ["hi"],
                    // matches showToast(WebView, String), and a void method answers
                    // {"code":200,"result":null}.
                    Object[] values = values(view, method.getParameterTypes(), types, args);
                    if (values != null) {
                        // A null receiver works because the constructor kept only static methods.
                        return answer(200, method.invoke(null, values));
                    }
                }
            }
            return answer(500, "method " + name + " not found");
        } catch (InvocationTargetException e) {
            Log.w(TAG, "method " + name + " failed", e.getCause());
            return answer(500, "method " + name + " failed: " + e.getCause());
        } catch (Exception e) {
            Log.w(TAG, "call failed: " + jsonCall, e);
            return answer(500, "call failed: " + e);
        }
    }

    /**
     * 网页参数转为方法的参数（第一个为WebView），类型不符时返回null
     */
    private Object[] values(WebView view, Class<?>[] params, JSONArray types, JSONArray args)
            throws JSONException {
        // The WebView slot makes the Java list one longer, so showToast(WebView, String) takes
        // exactly one page argument.
        if (params.length != args.length() + 1) {
            return null;
        }
        Object[] values = new Object[params.length];
        values[0] = view;
        for (int i = 0; i < args.length(); i++) {
            Class<?> type = params[i + 1];
            String jsType = types.getString(i);
            if ("function".equals(jsType) && type == JsCallback.class) {
                values[i + 1] = new JsCallback(view, injectedName, args.getInt(i));
            } else if ("string".equals(jsType) && type == String.class
                    || "number".equals(jsType) && type == String.class) {
                values[i + 1] = args.getString(i);
            } else if ("boolean".equals(jsType) && (type == boolean.class || type == Boolean.class)) {
                values[i + 1] = args.getBoolean(i);
            } else if ("null".equals(jsType) && !type.isPrimitive()) {
                values[i + 1] = null;
            } else {
                return null;
            }
        }
        return values;
    }

    private static String answer(int code, Object result) {
        try {
            return new JSONObject().put("code", code)
                    .put("result", result == null ? JSONObject.NULL : result).toString();
        } catch (JSONException e) {
            // put throws for values such as non-finite doubles. In that case a fixed failure reply
            // is returned.
            return "{\"code\":500,\"result\":null}";
        }
    }
}
