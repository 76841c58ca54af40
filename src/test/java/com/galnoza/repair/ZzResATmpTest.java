package com.galnoza.repair;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZzResATmpTest {
    @Test
    public void inflateAll() throws Exception {
        List<String> bad = new ArrayList<>();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (Field f : R.layout.class.getFields()) {
            try {
                LayoutInflater.from(a).inflate(f.getInt(null), new FrameLayout(a), false);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                bad.add(f.getName() + ": " + t + " / " + c);
            }
        }
        for (String s : bad) System.out.println("BADLAYOUT " + s);
    }

    static <T> T fill(T o) throws Exception {
        for (Field f : o.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers())) continue;
            if (f.getType() == String.class) f.set(o, "1");
            else if (f.getType() == Integer.class) f.set(o, 1);
            else if (f.getType() == Double.class) f.set(o, 1.0);
            else if (f.getType() == Long.class) f.set(o, 1L);
            else if (f.getType() == int.class) f.set(o, 1);
        }
        return o;
    }

    @Test
    public void startMine() throws Exception {
        String[] names = {"account.activity.IdentityActivity", "account.activity.IdentityStateActivity", "account.activity.InfoActivity",
            "account.activity.LoginActivity", "account.activity.MoneyActivity", "account.activity.MoneyDetail", "account.activity.MoneyWdrawals",
            "account.activity.MyCodeActivity", "account.activity.MyExtendCarInfo", "account.activity.MyExtendInsureActivity",
            "account.activity.MyExtendMoney", "account.activity.MyExtendMoneyDetail", "account.activity.MyInsureListActivity",
            "account.activity.MyInsureOrderActivity", "account.activity.MyInsureOrderDetail", "account.activity.MyInsureRepairDetail",
            "account.activity.MyInsureRepairList", "account.activity.MyOrderCodeActivity", "account.activity.MySubOrderList",
            "account.activity.MySubPersonList", "account.activity.MyVipActivity", "account.activity.MyVipLevelActivity",
            "account.activity.OrderActivity", "account.activity.RegisterActivity", "account.activity.ResetPasswordActivity",
            "account.activity.Settings", "account.activity.UpdatePasswordActivity", "account.activity.AccountActivity",
            "extendInsure.activity.ProductBookActivity", "extendInsure.activity.ProductFactoryChooseActivity",
            "extendInsure.activity.ProductIntroActivity", "extendInsure.activity.ProductPriceChooseActivity", "CommEditView"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.galnoza.repair.module." + n);
                Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
                if (n.equals("CommEditView")) { android.os.Bundle b = new android.os.Bundle(); b.putInt("type", 0); b.putInt("title", R.string.nick_name); b.putString("value", "v"); in.putExtra("data", b); }
                else if (n.endsWith("PriceChooseActivity")) { com.galnoza.repair.entity.result.ResultExtendInsurePrice r = new com.galnoza.repair.entity.result.ResultExtendInsurePrice(); r.data = fill(r.new Inner()); in.putExtra("data", r); }
                else if (n.endsWith("RepairDetail")) in.putExtra("data", fill(new com.galnoza.repair.entity.param.ExtendInsureRepairParam()));
                else if (n.contains("Extend") || n.contains("InsureOrder") || n.contains("InsureRepair")) in.putExtra("data", fill(new com.galnoza.repair.entity.param.ExtendInsureOrderParam()));
                else in.putExtra("data", fill(new com.galnoza.repair.entity.param.UserParam()));
                Robolectric.buildActivity(c, in).setup();
                System.out.println("STARTOK " + n);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                StackTraceElement[] st = c.getStackTrace();
                System.out.println("STARTBAD " + n + ": " + c + " at " + (st.length > 0 ? st[0] : "") + (st.length > 1 ? " / " + st[1] : "") + (st.length > 2 ? " / " + st[2] : ""));
            }
        }
    }
}
