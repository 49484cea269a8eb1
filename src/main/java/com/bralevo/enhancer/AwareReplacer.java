/*
 * Rewrites the bytecode of one method of a class being enhanced, instruction by instruction,
 * through the CodeReplacer hooks. Reads and writes of fields declared in classes of enhancer
 * category p, c or d become calls to generated accessor methods. Calls to library methods listed
 * in the static table become INVOKESTATIC calls to a wrapper class, or to Field helpers that
 * ClassAware adds to the class on demand. Array stores and AALOAD go through Wrappers only when
 * SCO tracking is on. The table is shared by all instances and filled once by the static
 * initializer, and replace returns null to keep an instruction unchanged.
 */
package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.AttCode;
import com.bralevo.enhancer.jvmlib.ClassFile;
import com.bralevo.enhancer.jvmlib.CodeReplacer;
import com.bralevo.enhancer.jvmlib.ConField;
import com.bralevo.enhancer.jvmlib.ConFieldOrMethod;
import com.bralevo.enhancer.jvmlib.ConMethod;
import com.bralevo.enhancer.jvmlib.ConstantPool;
import com.bralevo.enhancer.jvmlib.Field;
import com.bralevo.enhancer.jvmlib.JvmCode;
import com.bralevo.enhancer.jvmlib.Method;
import com.bralevo.enhancer.jvmlib.Opcodes;
import com.bralevo.enhancer.jvmlib.Util;

import java.util.Hashtable;

/**
 * One instance handles one method's code attribute, so the owning class, its constant pool and the
 * method are fixed at construction.
 */
class AwareReplacer extends CodeReplacer implements Descriptors {

    /**
     * Set by the AALOAD rewrite and read only after the whole pass, so max_stack grows by 2 once
     * per method however many AALOADs were rewritten.
     */
    boolean add_2_to_stack;

    private static final String THIS_PREFIX = "this$";
    /**
     * The constant pool is cached from clazz, so accessor and wrapper references built here land
     * in that class's own pool.
     */
    private ClassFile clazz;
    private ConstantPool pool;
    private Enhancer enhancer;
    private Method method;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    AwareReplacer(AttCode att_code, ClassFile clazz, Enhancer enhancer, Method method) {
        super(att_code);
        this.clazz = clazz;
        this.pool = clazz.pool;
        this.enhancer = enhancer;
        this.method = method;
    }

    //--------------------------------------------------------------------------
    // Overrides
    //--------------------------------------------------------------------------

    public void replaceAll() {
        // The extra stack is added after every instruction has been visited, because the flag can
        // only be set while the base pass runs.
        super.replaceAll();
        if (add_2_to_stack)
            att_code.max_stack += 2;
    }

    /**
     * Inner-class constructors must assign parent instances to hidden
     * fields prefixed by "this$". Normal field replacement will cause the
     * generation of bad code, so check for this. Return true if we should keep
     * the field access unchanged.
     */
    private boolean skipReplacementInInnerClassConstructor(ConField field) {
        // A name like this$x with a non-numeric suffix falls through to the catch and is rewritten
        // like any other field.
        if (field.getName().startsWith(THIS_PREFIX)) {

            int fieldNumberPart; 
            try {
                fieldNumberPart = Integer.parseInt(field.getName().substring(THIS_PREFIX.length()));
            } catch (NumberFormatException exc) {
                return false; // not likely but just in case
            }

            // As we need only fields in constructors
            if (method.getName().equals("<init>")) {
                // get number of $ in this class' name
                String clsName = clazz.this_class.getName();
                // depth counts every '$' in the internal name, and lastIndex marks the last one,
                // which separates the innermost class from its enclosing class.
                int depth = 0, lastIndex = -1;
                for (int i = 0; i < clsName.length(); i++) {
                    if (clsName.charAt(i) == '$') {
                        depth++;
                        lastIndex = i;
                    }
                }
                // A top-level class has no '$', so it never skips; for example a/B$C gives depth 1
                // and outer name a/B, so only a field this$0 of type La/B; is kept.
                if (lastIndex != -1) {
                    String outerClsName = clsName.substring(0, lastIndex);

                    // The field's type descriptor must name exactly the enclosing class, so a
                    // this$0 field of some other type is still rewritten.
                    if (field.getType().equals("L" + outerClsName + ";")) {
                        // the field has the outer class' type; the number after
                        // 'this$' must also be the nesting depth minus one
                        if (depth - 1 == fieldNumberPart)
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the bytes that replace the instruction at pc, or null to leave it alone; cases that
     * break also reach the final return null.
     */
    protected byte[] replace(
            int pc, byte opcode, int opcode_size, int operand1, int operand2) {

        switch (opcode) {
        case (byte) Opcodes.GETFIELD:
        case (byte) Opcodes.PUTFIELD: {
            // For GETFIELD and PUTFIELD operand1 is a constant-pool index to the field reference;
            // the class used from here on is the one that actually declares the field, found by
            // walking superclasses. That lookup runs before the inner-class check below, so a
            // field that cannot be resolved throws even when it would have been skipped.
            ConField field = (ConField) pool.get(operand1);

            //get field details
            String class_name = findDeclaredClass(field.getName(), field.clazz.getName());

            // Skipping leaves the original field instruction, so the hidden outer-instance
            // assignment in an inner-class constructor stays a plain PUTFIELD.
            if(skipReplacementInInnerClassConstructor(field))
                break;

            // Only fields declared in classes of category p, c or d are routed through accessors;
            // fields of every other category keep direct access.
            char category = enhancer.categoryOfClass(class_name);
            boolean is_field_private = false;

            if(!(category == 'p' || category == 'c' || category == 'd'))
                break;

            String field_name = field.getName();
            String field_desc = field.getType();

            // Privacy is checked only for fields of the class being rewritten, since only its own
            // Field entries are available through clazz.
            boolean is_current_class = class_name.equals(clazz.getName());

            if(is_current_class){
                Field f = clazz.findField(field_name, field_desc);
                if(f!=null && (f.access_flags & 2)!=0) // ACC_PRIVATE
                    is_field_private = true;
            }

            //construct access method name
            String method_name;
            String method_desc;

            // The accessor keeps the stack shape of the original instruction: GETFIELD's object
            // reference becomes the receiver of a no-argument call returning the field type, and
            // PUTFIELD's reference and value become the receiver and single argument of a void
            // call.
            if(opcode == (byte) Opcodes.GETFIELD){
                method_name = "_vj_getfield_";
                method_desc = "()"+field_desc;
                }
            else {
                method_name = "_vj_putfield_";
                method_desc = "("+field_desc+")V";
                }

            String class_name_with_lines = Util.translateClassName(class_name,'_');

            // Example: an int field count declared in a/B is read through _vj_getfield_a_B_count
            // with descriptor ()I, assuming the translated name is a_B as the ClassAware helper
            // names rely on.
            method_name += (class_name_with_lines + "_" + field_name);

            JvmCode code = new JvmCode(clazz);
            // The accessor reference is looked up on the declaring class, not the class being
            // rewritten, so an inherited field uses its declaring class's accessor name.
            ConMethod method = pool.findMethod(class_name, method_name, method_desc);

            // accessors of private fields in this class are called with invokespecial
            if(!is_field_private)
                code.write((byte)Opcodes.INVOKEVIRTUAL,method);
            else
                code.write((byte)Opcodes.INVOKESPECIAL,method);
            // The replacement is a single invoke instruction built against this class's pool.
            return code.toByteArray();
        }

        case (byte) Opcodes.INVOKEVIRTUAL:
        case (byte) Opcodes.INVOKESPECIAL:
        case (byte) Opcodes.INVOKESTATIC:
        case (byte) Opcodes.INVOKEINTERFACE: {

            //get method details
            ConFieldOrMethod method = (ConFieldOrMethod)
                pool.get(operand1);
            // For every invoke opcode operand1 indexes a method reference; only the owner, name
            // and descriptor are used to build the lookup key.
            String class_name  = method.clazz.getName();
            String method_name = method.getName();
            String method_desc = method.getType();

            //look up class/method
            String key = class_name + " " + method_name + " " + method_desc;
            // The key must match the table entries exactly, a single space separating owner, name
            // and descriptor; anything not listed is left unchanged.
            MethodInfo info = (MethodInfo) methods.get(key);
            if (info == null) return null;

            // don't wrap SCO methods when tracking is off
            if (info.sco_tracking && !enhancer.config.trackSCOs()) return null;

            //construct descriptor
            StringBuffer desc_buffer = new StringBuffer(method_desc);
            // For non-static calls the receiver becomes the first parameter of the static wrapper,
            // e.g. Vector addElement (Ljava/lang/Object;)V becomes
            // (Ljava/util/Vector;Ljava/lang/Object;)V.
            if (opcode != (byte) Opcodes.INVOKESTATIC) //non-static method
                desc_buffer.insert(1, "L" + class_name + ";");

            // get wrappers class, method, and descriptor
            String wrappers_class;
            // Field accessor calls are redirected to helpers added to this same class, so the
            // helper with the required descriptor is generated here before the call is built.
            if (info.reflection) {
                wrappers_class = clazz.getName();
                if (method_name.startsWith("get")) {
                    int start = method_desc.indexOf(')') + 1;
                    String desc = method_desc.substring(start);
                    // For example desc = 'L<return_type>;'
                    ClassAware.addReflectionGetMethod(clazz, desc);
                } else {
                    // For a setter the value type lies between the first ';' (end of the Object
                    // parameter) and ')', e.g. setLong (Ljava/lang/Object;J)V gives J and set
                    // gives Ljava/lang/Object;.
                    int start = method_desc.indexOf(';') + 1;
                    int end = method_desc.indexOf(')', start);
                    String desc = method_desc.substring(start, end);
                    // For example desc = '<var_parameter>'
                    ClassAware.addReflectionSetMethod(clazz, desc);
                }
            } else {
                // Entries flagged java_12 are served by Wrappers12; all other non-reflection
                // entries are served by Wrappers.
                wrappers_class = info.java_12 ? "com/bralevo/trans/Wrappers12" : "com/bralevo/trans/Wrappers";
            }

            class_name = Util.translateClassName(class_name,'_');

            // With prefix _vj_ and owner java/lang/reflect/Field this yields
            // _vj_java_lang_reflect_Field_getInt, the same name ClassAware gives the generated
            // helper, so both must change together.
            String new_method_name = info.prefix + class_name + "_" + method_name + info.suffix;
            String new_method_desc = desc_buffer.toString();
            // The original invoke is replaced by one INVOKESTATIC, which consumes the same stack
            // items because the receiver was added to the descriptor.
            return wrapper(wrappers_class, new_method_name, new_method_desc);
        }

        //handle array loads and stores
        case (byte) Opcodes.AALOAD:
        case (byte) Opcodes.AASTORE:
        case (byte) Opcodes.BASTORE:
        case (byte) Opcodes.CASTORE:
        case (byte) Opcodes.SASTORE:
        case (byte) Opcodes.LASTORE:
        case (byte) Opcodes.FASTORE:
        case (byte) Opcodes.IASTORE:
        case (byte) Opcodes.DASTORE:
            // Array loads other than AALOAD are not listed here and stay unchanged.
            return array_wrapper(opcode);

        }

        // Every opcode without a case here, and every case that breaks, leaves the instruction
        // unchanged.
        return null;
    }

    /**
     * Returns null for every opcode when SCO tracking is off, so array instructions then stay
     * unchanged.
     */
    byte[] array_wrapper(byte opcode) {
        if (!enhancer.config.trackSCOs()) return null;  // don't wrap when off

        switch (opcode) {
            // DUP2 copies the array reference and index, the static aaload call consumes the
            // copies, and the original AALOAD then performs the load with the originals.
            case (byte) Opcodes.AALOAD: {
                // the dup2 needs two more stack slots
                add_2_to_stack = true;

                ConMethod method = pool.findMethod("com/bralevo/trans/Wrappers", "aaload", "([Ljava/lang/Object;I)V");
                JvmCode   code   = new JvmCode(clazz);
                code.write((byte) Opcodes.DUP2);
                code.write((byte) Opcodes.INVOKESTATIC, method);
                code.write((byte) Opcodes.AALOAD);
                return code.toByteArray();
            }
            // Unlike AALOAD, each store is replaced outright by a static call taking array, index
            // and value, so the wrapper itself must perform the store.
            case (byte) Opcodes.AASTORE: {
                return wrapper("com/bralevo/trans/Wrappers", "aastore", "([Ljava/lang/Object;ILjava/lang/Object;)V");
            }
            // The array parameter is Object rather than [B; the JVM uses BASTORE for both byte and
            // boolean arrays.
            case (byte) Opcodes.BASTORE: return wrapper("com/bralevo/trans/Wrappers", "bastore", "(Ljava/lang/Object;IB)V");
            case (byte) Opcodes.CASTORE: return wrapper("com/bralevo/trans/Wrappers", "castore", "([CIC)V");
            case (byte) Opcodes.SASTORE: return wrapper("com/bralevo/trans/Wrappers", "sastore", "([SIS)V");
            case (byte) Opcodes.LASTORE: return wrapper("com/bralevo/trans/Wrappers", "lastore", "([JIJ)V");
            case (byte) Opcodes.FASTORE: return wrapper("com/bralevo/trans/Wrappers", "fastore", "([FIF)V");
            case (byte) Opcodes.IASTORE: return wrapper("com/bralevo/trans/Wrappers", "iastore", "([III)V");
            case (byte) Opcodes.DASTORE: return wrapper("com/bralevo/trans/Wrappers", "dastore", "([DID)V");
        }
        return null;
    }

    /**
     * Builds a single INVOKESTATIC to the named method, whose descriptor must consume exactly what
     * the replaced instruction consumed.
     */
    byte[] wrapper(String wrappers_class, String method_name, String method_type) {
        ConMethod method = pool.findMethod(wrappers_class, method_name, method_type);
        JvmCode   code   = new JvmCode();
        code.write((byte) Opcodes.INVOKESTATIC, method);
        return code.toByteArray();
    }

    /**
     * Returns the internal (slash-separated) name of the nearest class, starting at the referenced
     * class and moving up its superclasses, that declares the field.
     */
    private String findDeclaredClass(String field_name, String field_class_name) {
        Class current_class = null;
        field_class_name = Util.translateClassName(field_class_name,'.');
        // find the first declaration of this field in the receiving superclass hierarchy
        try {
            // The class is loaded through the system class loader without being initialized, so
            // the classes being enhanced must be on the classpath.
            current_class = Class.forName(field_class_name, false, ClassLoader.getSystemClassLoader());
        } catch (java.lang.ClassNotFoundException cnfe) { throw new CannotFindClassException(field_class_name); }
        // Loops until a declaring class is found or the hierarchy runs out above java.lang.Object,
        // which throws FieldNotFoundException; each miss moves one superclass up.
        for (;;) {
            try {
                current_class.getDeclaredField(field_name);
                return Util.translateClassName(current_class.getName(),'/');
            } catch (NoSuchFieldException nsfe) {
                current_class = current_class.getSuperclass();
                if (current_class == null)
                    throw new FieldNotFoundException(field_class_name, field_name);
            } catch (java.lang.SecurityException secex) {
                throw new SecurityViolationException(current_class.getName());
            }
        }
    }

    //--------------------------------------------------------------------------
    // Internal Class
    //--------------------------------------------------------------------------

    private static class MethodInfo {
        /**
         * Per-method rewrite settings: java_12 selects Wrappers12, prefix and suffix surround the
         * generated wrapper name, reflection sends the call to a helper in the current class, and
         * sco_tracking makes the rewrite depend on the SCO tracking setting.
         */
        boolean java_12;
        String prefix;
        String suffix;
        boolean reflection;
        boolean sco_tracking;
    }

    //--------------------------------------------------------------------------
    // Mapping Helpers
    //--------------------------------------------------------------------------

    private static void add_method(String key, String prefix, String suffix,
                                   boolean java_12, boolean sco_tracking, boolean reflection) {
        // A later entry with the same key replaces an earlier one.
        MethodInfo info       = new MethodInfo();
        info.prefix         = prefix;
        info.suffix         = suffix;
        info.sco_tracking   = sco_tracking;
        info.java_12        = java_12;
        info.reflection     = reflection;
        methods.put(key, info);
    }

    /**
     * Initialized before the static block below fills it, since static initializers run in source
     * order.
     */
    private static Hashtable methods = new Hashtable();
    private static Hashtable classes;

    static {

        //Class Methods
        add_method("java/lang/Class forName (Ljava/lang/String;)Ljava/lang/Class;", "", "", false, false, false);
        // Plain entries (no prefix, not reflection, not SCO-dependent) are always wrapped, e.g.
        // getFields becomes Wrappers.java_lang_Class_getFields with the Class receiver as its
        // parameter.
        add_method("java/lang/Class getConstructors ()[Ljava/lang/reflect/Constructor;", "", "", false, false, false);
        add_method("java/lang/Class getDeclaredConstructors ()[Ljava/lang/reflect/Constructor;", "", "", false, false, false);
        add_method("java/lang/Class getDeclaredFields ()[Ljava/lang/reflect/Field;", "", "", false, false, false);
        add_method("java/lang/Class getDeclaredMethods ()[Ljava/lang/reflect/Method;", "", "", false, false, false);
        add_method("java/lang/Class getField (Ljava/lang/String;)Ljava/lang/reflect/Field;", "", "", false, false, false);
        add_method("java/lang/Class getFields ()[Ljava/lang/reflect/Field;", "", "", false, false, false);
        add_method("java/lang/Class getMethods ()[Ljava/lang/reflect/Method;", "", "", false, false, false);
        add_method("java/lang/Class getSuperclass ()Ljava/lang/Class;", "", "", false, false, false);

        //Field Methods
        add_method("java/lang/reflect/Field getModifiers ()I", "", "", false, false, false);
        // These entries keep the owner class named in the call, so a getModifiers call made
        // through Member matches only the Member entry.
        add_method("java/lang/reflect/Field toString ()Ljava/lang/String;", "", "", false, false, false);
        add_method("java/lang/reflect/Member getModifiers ()I", "", "", false, false, false);
        // Reflection entries carry prefix _vj_ so the names match the helpers ClassAware generates
        // for Field get and set calls.
        add_method("java/lang/reflect/Field get (Ljava/lang/Object;)Ljava/lang/Object;", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getBoolean (Ljava/lang/Object;)Z", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getByte (Ljava/lang/Object;)B", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getChar (Ljava/lang/Object;)C", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getDouble (Ljava/lang/Object;)D", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getFloat (Ljava/lang/Object;)F", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getInt (Ljava/lang/Object;)I", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getLong (Ljava/lang/Object;)J", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field getShort (Ljava/lang/Object;)S", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field set (Ljava/lang/Object;Ljava/lang/Object;)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setBoolean (Ljava/lang/Object;Z)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setByte (Ljava/lang/Object;B)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setChar (Ljava/lang/Object;C)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setDouble (Ljava/lang/Object;D)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setFloat (Ljava/lang/Object;F)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setInt (Ljava/lang/Object;I)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setLong (Ljava/lang/Object;J)V", "_vj_", "", false, false, true);
        add_method("java/lang/reflect/Field setShort (Ljava/lang/Object;S)V", "_vj_", "", false, false, true);

        //Collection Methods, wrapped only when SCO tracking is on
        add_method("java/util/Dictionary elements ()Ljava/util/Enumeration;", "", "", false, true, false);
        // These entries are skipped while SCO tracking is off.
        add_method("java/util/Dictionary get (Ljava/lang/Object;)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Dictionary keys ()Ljava/util/Enumeration;", "", "", false, true, false);
        add_method("java/util/Dictionary put (Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Dictionary remove (Ljava/lang/Object;)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Enumeration nextElement ()Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Hashtable keys ()Ljava/util/Enumeration;", "", "", false, true, false);
        add_method("java/util/Hashtable elements ()Ljava/util/Enumeration;", "", "", false, true, false);
        add_method("java/util/Hashtable get (Ljava/lang/Object;)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Hashtable put (Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Hashtable remove (Ljava/lang/Object;)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Hashtable clear ()V", "", "", false, true, false);
        add_method("java/util/Vector copyInto ([Ljava/lang/Object;)V", "", "", false, true, false);
        add_method("java/util/Vector ensureCapacity (I)V", "", "", false, true, false);
        add_method("java/util/Vector trimToSize ()V", "", "", false, true, false);
        add_method("java/util/Vector setSize (I)V", "", "", false, true, false);
        add_method("java/util/Vector elements ()Ljava/util/Enumeration;", "", "", false, true, false);
        add_method("java/util/Vector elementAt (I)Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Vector firstElement ()Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Vector lastElement ()Ljava/lang/Object;", "", "", false, true, false);
        add_method("java/util/Vector setElementAt (Ljava/lang/Object;I)V", "", "", false, true, false);
        add_method("java/util/Vector removeElementAt (I)V", "", "", false, true, false);
        add_method("java/util/Vector insertElementAt (Ljava/lang/Object;I)V", "", "", false, true, false);
        add_method("java/util/Vector addElement (Ljava/lang/Object;)V", "", "", false, true, false);
        add_method("java/util/Vector removeElement (Ljava/lang/Object;)Z", "", "", false, true, false);
        add_method("java/util/Vector removeAllElements ()V", "", "", false, true, false);

        //JDK 1.2 Collection Methods, in Wrappers12
        add_method("java/util/Hashtable entrySet ()Ljava/util/Set;", "", "", true, true, false);
        // Entries flagged java_12 are both SCO-dependent and served by Wrappers12.
        add_method("java/util/Hashtable keySet ()Ljava/util/Set;", "", "", true, true, false);
        add_method("java/util/Hashtable putAll (Ljava/util/Map;)V", "", "", true, true, false);
        add_method("java/util/Hashtable values ()Ljava/util/Collection;", "", "", true, true, false);
        add_method("java/util/Vector add (ILjava/lang/Object;)V", "", "", true, true, false);
        add_method("java/util/Vector add (Ljava/lang/Object;)Z", "", "", true, true, false);
        add_method("java/util/Vector addAll (ILjava/util/Collection;)Z", "", "", true, true, false);
        add_method("java/util/Vector addAll (Ljava/util/Collection;)Z", "", "", true, true, false);
        add_method("java/util/Vector clear ()V", "", "", true, true, false);
        add_method("java/util/Vector get (I)Ljava/lang/Object;", "", "", true, true, false);
        add_method("java/util/Vector remove (I)Ljava/lang/Object;", "", "", true, true, false);
        add_method("java/util/Vector remove (Ljava/lang/Object;)Z", "", "", true, true, false);
        add_method("java/util/Vector removeAll (Ljava/util/Collection;)Z", "", "", true, true, false);
        add_method("java/util/Vector retainAll (Ljava/util/Collection;)Z", "", "", true, true, false);
        add_method("java/util/Vector set (ILjava/lang/Object;)Ljava/lang/Object;", "", "", true, true, false);
        add_method("java/util/Vector subList (II)Ljava/util/List;", "", "", true, true, false);
        add_method("java/util/Vector toArray ()[Ljava/lang/Object;", "", "", true, true, false);
        // Both toArray overloads are listed separately because the key includes the full
        // descriptor.
        add_method("java/util/Vector toArray ([Ljava/lang/Object;)[Ljava/lang/Object;", "", "", true, true, false);
    }

}
