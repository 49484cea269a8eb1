/*
 * Computes per-class facts used during enhancement: the enhancer's category, a pickler name formed
 * by appending _Pickler_Vj, whether the superclass is java/lang/Object, whether the class lies
 * under jfv/, and whether it counts as defining hashCode.
 */
package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.ClassFile;
import com.bralevo.enhancer.jvmlib.Method;
import com.bralevo.enhancer.jvmlib.MethodVector;

class ClassAnalysis {

    public Enhancer enhancer;
    public char category;
    public String pickler_name;
    public boolean is_root;
    public boolean is_jfv;
    public boolean defines_hashCode;

    ClassAnalysis(ClassFile clazz, Enhancer enhancer) {
        this.enhancer      = enhancer;
        String class_name  = clazz.getName();
        String super_name  = clazz.getSuperName();

        category           = enhancer.categoryOfClass(class_name);
        pickler_name       = class_name + "_Pickler_Vj";
        is_root            = super_name.equals("java/lang/Object");
        is_jfv             = class_name.startsWith("jfv/");
        defines_hashCode   = false;

        // Only a class that directly extends Object is scanned for its own hashCode()I, while a
        // jfv/ class counts as defining it whatever its methods.
        if (is_root) {
            MethodVector methods = clazz.methods;
            int methods_count    = methods.size();
            for (int i = 0; i < methods_count; i++) {
                Method method     = methods.methodAt(i);
                String method_name = method.getName();
                String method_desc = method.getType();
                if (method_name.equals("hashCode") && method_desc.equals("()I")) {
                    defines_hashCode = true;
                    break;
                }
            }
        }

        if (is_jfv)
            defines_hashCode = true;
    }
}
