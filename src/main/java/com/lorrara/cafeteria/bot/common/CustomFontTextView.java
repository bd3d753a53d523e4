/*
 * A text view that can show a font loaded from assets, chosen either by an attribute in the layout
 * XML or at runtime by path. Both routes first look in a static cache keyed by path and read the
 * font file only on a miss. As a result, each distinct path is loaded once per process and the
 * same Typeface object is shared by every instance. The one-argument constructor skips attribute
 * handling, so a view built in code keeps the default font until the String setter is called.
 */
package com.lorrara.cafeteria.bot.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;

import com.lorrara.cafeteria.bot.R;

import java.util.Map;

/**
 * 自定义字体 {@link AppCompatTextView}<br/>
 * <em>该类支持 XML 配置</em>，字体文件从 assets 中按路径加载并缓存。<br/>
 *
 * 设置 XML 属性后将使用自定义字体显示视图
 *
 */
public class CustomFontTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Shared by every instance and keyed by the exact path string; entries are added but never
     * removed, so each loaded font stays for the life of the process. ArrayMap has no locking.
     */
    private final static Map<String, Typeface> TYPEFACE_CACHE = new ArrayMap<>();

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化属性
     *
     * @param attrs {@link AttributeSet}
     */
    private void init(AttributeSet attrs) {
        // A view built in code without XML attributes arrives here with null and keeps the default
        // typeface.
        if (attrs == null) return;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // 第一个属性为 assets 中的字体文件路径
        String path = ta.getString(0);
        // An unset attribute yields null, which leaves the default font in place.
        if (path != null) {
            Typeface typeface = TYPEFACE_CACHE.get(path);
            // On a cache miss the font is read from assets and stored, so later views with the
            // same path reuse that object instead of reading the file again.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), path);
                TYPEFACE_CACHE.put(path, typeface);
            }
            setTypeface(typeface);
        }
        // TypedArray must be recycled after use; this runs only when attrs was non-null, since the
        // early return never obtains one.
        ta.recycle();
    }

    /**
     * 设置字体文件路径
     *
     * @param typefacePath 字体文件路径
     */
    public void setTypeface(@Nullable String typefacePath) {
        // Null or empty paths are ignored and the current typeface is kept.
        if (TextUtils.isEmpty(typefacePath)) return;
        Typeface typeface = TYPEFACE_CACHE.get(typefacePath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), typefacePath);
            TYPEFACE_CACHE.put(typefacePath, typeface);
        }
        // This resolves to the inherited Typeface overload, not back to this String overload.
        setTypeface(typeface);
    }
}
