// Stand-in for Tencent's GDT action (ad conversion) SDK (com.qq.gdt.action): records and sends nothing.
package com.qq.gdt.action;

public class GDTAction {
    public static void logAction(String actionType) {
    }
}
