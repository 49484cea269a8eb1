/*
 * Holds the JVM-level names the enhancer refers to: class internal names, then type descriptors
 * built from them, then method descriptors, then MethodInfo and FieldInfo values that pair an
 * owner class with a member name and descriptor. Each layer is built by string concatenation from
 * the one before it, so the whole file is one chain of derived constants. A field may only be
 * referenced by simple name after its own declaration in an initializer, so a new entry has to go
 * below everything it is built from. All values sit in final fields of the interface and are
 * shared by every user of it.
 */
package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.FieldInfo;
import com.bralevo.enhancer.jvmlib.MethodInfo;

/**
 * The interface has no access modifier, so only code in com.bralevo.enhancer can see it. Its
 * fields are implicitly public, static and final whether or not the modifiers are written, and an
 * implementing class can use them unqualified.
 */
interface Descriptors {

    /**
     * Each prefix ends with '/', so appending a simple class name yields a full internal name. For
     * example, TRACKED_PREFIX + "TrackedVector" gives
     * "com/bralevo/internal/tracked/TrackedVector". The fund, trans and util class names below are
     * written out as literals rather than built from these prefixes, so editing a prefix does not
     * change them.
     */
    public static final String FUND_PREFIX = "com/bralevo/fund/";
    public static final String TRANS_PREFIX = "com/bralevo/trans/";
    public static final String UTIL_PREFIX = "com/bralevo/util/";
    public static final String TRACKED_PREFIX = "com/bralevo/internal/tracked/";
    /**
     * This value is TRACKED_PREFIX followed by "jdk15/", spelled out in full, so any name starting
     * with it also starts with TRACKED_PREFIX.
     */
    public static final String TRACKED_JDK15_PREFIX = "com/bralevo/internal/tracked/jdk15/";

    // Class names
    public static final String ATTR = "com/bralevo/fund/Attr";
    /**
     * Class names use the JVM internal form, with '/' where source code uses '.'. The JVM resolves
     * classes by exactly these strings, so a typo surfaces only when the name is resolved.
     */
    public static final String ATTR_HANDLE = "com/bralevo/fund/AttrHandle";
    public static final String ATTR_HANDLE_ARRAY =
            "com/bralevo/fund/AttrHandleArray";
    public static final String ATTR_BOOLEAN = "com/bralevo/fund/AttrBoolean";
    public static final String ATTR_BYTE = "com/bralevo/fund/AttrByte";
    public static final String ATTR_DOUBLE = "com/bralevo/fund/AttrDouble";
    public static final String ATTR_FLOAT = "com/bralevo/fund/AttrFloat";
    public static final String ATTR_INT = "com/bralevo/fund/AttrInt";
    public static final String ATTR_SHORT = "com/bralevo/fund/AttrShort";
    public static final String ATTR_BOOLEAN_ARRAY =
            "com/bralevo/fund/AttrBooleanArray";
    public static final String ATTR_BYTE_ARRAY =
            "com/bralevo/fund/AttrByteArray";
    public static final String ATTR_DOUBLE_ARRAY =
            "com/bralevo/fund/AttrDoubleArray";
    public static final String ATTR_FLOAT_ARRAY =
            "com/bralevo/fund/AttrFloatArray";
    public static final String ATTR_INT_ARRAY =
            "com/bralevo/fund/AttrIntArray";
    public static final String ATTR_SHORT_ARRAY =
            "com/bralevo/fund/AttrShortArray";
    /**
     * Platform classes such as this one sit alongside the program's own classes and must match the
     * JDK's package path exactly.
     */
    public static final String BYTE_ARRAY_STREAM =
            "java/io/ByteArrayOutputStream";
    public static final String CAPABLE_WITH_HASH =
            "com/bralevo/trans/CapableWithHash";
    public static final String CLASS_CAST_EXCEPTION =
            "java/lang/ClassCastException";
    /**
     * Each of these four container classes has a matching _DESC constant and a _neighbors
     * MethodInfo further down.
     */
    public static final String DVECTOR = "com/bralevo/util/DVector";
    public static final String CPPLIST = "com/bralevo/util/CppList";
    public static final String CPPHASHMAP = "com/bralevo/util/CppHashMap";
    public static final String CPPHASHSET = "com/bralevo/util/CppHashSet";
    public static final String FIELD = "java/lang/reflect/Field";
    public static final String HANDLE = "com/bralevo/fund/Handle";
    public static final String HASHTABLE = "java/util/Hashtable";
    public static final String INVOCATION_TARGET_EXCEPTION =
            "java/lang/reflect/InvocationTargetException";
    /**
     * JOD appears in more descriptors below than any other class name, so renaming it changes a
     * large share of the method signatures in this file.
     */
    public static final String JOD = "com/bralevo/trans/Jod";
    public static final String JOD_LIST = "com/bralevo/trans/JodList";
    public static final String MEMBER = "java/lang/reflect/Member";
    public static final String METHOD = "java/lang/reflect/Method";
    public static final String OBJECT = "java/lang/Object";
    public static final String PERSISTENT = "com/bralevo/trans/Persistent";
    public static final String PICKLER = "com/bralevo/trans/Pickler";
    public static final String SCO = "com/bralevo/trans/SCO";
    public static final String SCO_SERIAL = "com/bralevo/trans/SCOSerial";
    public static final String SCO_TABLE = "com/bralevo/trans/SCOTable";
    public static final String SESSION = "com/bralevo/fund/Session";
    public static final String STRING = "java/lang/String";
    public static final String REFLECTION = "com/bralevo/trans/Reflection";
    public static final String RUNTIME_EXCEPTION = "java/lang/RuntimeException";
    public static final String TRANS_SESSION = "com/bralevo/trans/TransSession";
    public static final String VEXCEPTION = "com/bralevo/fund/VException";
    public static final String WRAPPERS = "com/bralevo/trans/Wrappers";
    public static final String WRAPPERS12 = "com/bralevo/trans/Wrappers12";
    /**
     * From here on the tracked names are built as TRACKED_PREFIX plus a simple name. For example,
     * this one is "com/bralevo/internal/tracked/TrackedCollectionFactory".
     */
    public static final String TRACKED_COLLECTION_FACTORY = TRACKED_PREFIX
            + "TrackedCollectionFactory";
    public static final String TRACKED_ARRAYLIST = TRACKED_PREFIX
            + "TrackedArrayList";
    public static final String TRACKED_VECTOR = TRACKED_PREFIX
            + "TrackedVector";
    public static final String TRACKED_HASHTABLE = TRACKED_PREFIX
            + "TrackedHashtable";
    public static final String TRACKED_HASHSET = TRACKED_PREFIX
            + "TrackedHashSet";
    public static final String TRACKED_LINKEDHASHSET = TRACKED_PREFIX
            + "TrackedLinkedHashSet";
    public static final String TRACKED_STACK = TRACKED_PREFIX
            + "TrackedStack";
    public static final String TRACKED_TREESET = TRACKED_PREFIX
            + "TrackedTreeSet";
    public static final String TRACKED_LINKEDLIST = TRACKED_PREFIX
            + "TrackedLinkedList";
    public static final String TRACKED_LIST = TRACKED_PREFIX
            + "TrackedList";
    public static final String TRACKED_SET = TRACKED_PREFIX
            + "TrackedSet";
    public static final String TRACKED_MAP = TRACKED_PREFIX
            + "TrackedMap";
    public static final String TRACKED_SORTEDMAP = TRACKED_PREFIX
            + "TrackedSortedMap";
    public static final String TRACKED_SORTEDSET = TRACKED_PREFIX
            + "TrackedSortedSet";
    public static final String TRACKED_HASHMAP = TRACKED_PREFIX
            + "TrackedHashMap";
    public static final String TRACKED_IDENTITYHASHMAP = TRACKED_PREFIX
            + "TrackedIdentityHashMap";
    public static final String TRACKED_LINKEDHASHMAP = TRACKED_PREFIX
            + "TrackedLinkedHashMap";
    public static final String TRACKED_TREEMAP = TRACKED_PREFIX
            + "TrackedTreeMap";
    public static final String TRACKED_BITSET = TRACKED_PREFIX
            + "TrackedBitSet";
    public static final String TRACKED_PROPERTIES = TRACKED_PREFIX
            + "TrackedProperties";

    // Type descriptors
    public static final String ATTR_DESC = "L" + ATTR + ';';
    /**
     * A reference type descriptor is 'L', the internal name, then ';'. For example, ATTR_INT_DESC
     * is "Lcom/bralevo/fund/AttrInt;".
     */
    public static final String ATTR_HANDLE_DESC = "L" + ATTR_HANDLE + ';';
    /**
     * This describes the AttrHandleArray class, not an array. It starts with 'L', while a real
     * array type starts with '[' as in HANDLE_ARRAY_DESC.
     */
    public static final String ATTR_HANDLE_ARRAY_DESC = "L" +
            ATTR_HANDLE_ARRAY + ';';
    public static final String ATTR_BOOLEAN_DESC = "L" + ATTR_BOOLEAN + ';';
    public static final String ATTR_BYTE_DESC = "L" + ATTR_BYTE + ';';
    public static final String ATTR_DOUBLE_DESC = "L" + ATTR_DOUBLE + ';';
    public static final String ATTR_FLOAT_DESC = "L" + ATTR_FLOAT + ';';
    public static final String ATTR_INT_DESC = "L" + ATTR_INT + ';';
    public static final String ATTR_SHORT_DESC = "L" + ATTR_SHORT + ';';
    public static final String ATTR_BOOLEAN_ARRAY_DESC = "L" +
            ATTR_BOOLEAN_ARRAY + ';';
    public static final String ATTR_BYTE_ARRAY_DESC = "L" +
            ATTR_BYTE_ARRAY + ';';
    public static final String ATTR_DOUBLE_ARRAY_DESC = "L" +
            ATTR_DOUBLE_ARRAY + ';';
    public static final String ATTR_FLOAT_ARRAY_DESC = "L" +
            ATTR_FLOAT_ARRAY + ';';
    public static final String ATTR_INT_ARRAY_DESC = "L" +
            ATTR_INT_ARRAY + ';';
    public static final String ATTR_SHORT_ARRAY_DESC = "L" +
            ATTR_SHORT_ARRAY + ';';
    public static final String BYTE_ARRAY_STREAM_DESC = "L" +
            BYTE_ARRAY_STREAM + ';';
    /**
     * The container descriptors here are used both as parameter types and as the return type of
     * DVector_get.
     */
    public static final String DVECTOR_DESC = "L" + DVECTOR + ';';
    public static final String CPPLIST_DESC = "L" + CPPLIST + ';';
    public static final String CPPHASHMAP_DESC = "L" + CPPHASHMAP + ';';
    public static final String CPPHASHSET_DESC = "L" + CPPHASHSET + ';';
    /**
     * Writing 'L' as a char or "L" as a string gives the same result here. Java evaluates + left
     * to right, and the right operand is already a String, so the char is concatenated. If two
     * char literals were ever placed first, as in 'L' + ';' + FIELD, they would be added as
     * integers before any string joining took place.
     */
    public static final String FIELD_DESC = 'L' + FIELD + ';';
    public static final String HANDLE_DESC = 'L' + HANDLE + ';';
    /**
     * A leading '[' makes an array type. This is "[Lcom/bralevo/fund/Handle;", a one-dimensional
     * Handle[].
     */
    public static final String HANDLE_ARRAY_DESC = "[L" + HANDLE + ';';
    /**
     * This gives "Ljava/util/Hashtable;", which is the declared type of Pickler_attrDescs below.
     */
    public static final String HASHTABLE_DESC = "L" + HASHTABLE + ';';
    public static final String INVOCATION_TARGET_EXCEPTION_DESC =
            'L' + INVOCATION_TARGET_EXCEPTION + ';';
    public static final String JOD_DESC = 'L' + JOD + ';';
    /**
     * This is "[Lcom/bralevo/trans/Jod;", a one-dimensional Jod[].
     */
    public static final String JOD_ARRAY_DESC = "[L" + JOD + ';';
    public static final String JOD_LIST_DESC = "L" + JOD_LIST + ';';
    public static final String MEMBER_DESC = "L" + MEMBER + ';';
    public static final String METHOD_DESC = 'L' + METHOD + ';';
    public static final String OBJECT_DESC = 'L' + OBJECT + ';';
    /**
     * "[Ljava/lang/Object;" is used by Method_invoke, Pickler_loidsToJods, Pickler_put_Jod_array,
     * TransSession_addNeighbors and Wrappers_get_method_params.
     */
    public static final String OBJECT_ARRAY_DESC = "[L" + OBJECT + ';';
    public static final String PICKLER_DESC = 'L' + PICKLER + ';';
    public static final String REFLECTION_DESC = 'L' + REFLECTION + ';';
    public static final String RUNTIME_EXCEPTION_DESC =
            'L' + RUNTIME_EXCEPTION + ';';
    public static final String SCO_DESC = "L" + SCO + ';';
    public static final String SCO_SERIAL_DESC = "L" + SCO_SERIAL + ';';
    public static final String SCO_TABLE_DESC = "L" + SCO_TABLE + ';';
    public static final String SESSION_DESC = 'L' + SESSION + ';';
    public static final String STRING_DESC = 'L' + STRING + ';';
    public static final String TRANS_SESSION_DESC =
            'L' + TRANS_SESSION + ';';
    public static final String VEXCEPTION_DESC = 'L' + VEXCEPTION + ';';
    public static final String WRAPPERS_DESC = "L" + WRAPPERS + ';';
    public static final String WRAPPERS12_DESC = "L" + WRAPPERS12 + ';';

    // Method type descriptors
    public static final String CLONE_METHOD = "()" + OBJECT_DESC;
    /**
     * A method descriptor is the parameter descriptors in parentheses, followed by the return
     * descriptor. For example, "(Lcom/bralevo/fund/Handle;)V" takes one Handle and returns void.
     */
    public static final String INIT_HANDLE_METHOD = "(" + HANDLE_DESC + ")V";
    /**
     * JOD_PICKLE_METHOD takes (Pickler, Handle), while PICKLER_PICKLE_METHOD takes (Jod, Handle).
     * The JVM identifies a method by its name and descriptor together, so swapping the two
     * parameters would describe a different method.
     */
    public static final String JOD_PICKLE_METHOD = "(" + PICKLER_DESC +
            HANDLE_DESC + ")V";
    /**
     * This gives "(Lcom/bralevo/trans/TransSession;Lcom/bralevo/trans/JodList;)V". The _neighbors
     * MethodInfos below add a container and a Jod in front of these two parameters.
     */
    public static final String NEIGHBORS_METHOD = "(" +
            TRANS_SESSION_DESC + JOD_LIST_DESC + ")V";
    /**
     * A non-void return descriptor follows ')' directly. This gives
     * "(Lcom/bralevo/fund/Handle;)Lcom/bralevo/trans/Jod;".
     */
    public static final String NEW_INSTANCE_METHOD =
            "(" + HANDLE_DESC + ')' + JOD_DESC;
    public static final String PICKLER_PICKLE_METHOD = "(" + JOD_DESC +
            HANDLE_DESC + ")V";
    public static final String PSEUDO_CONSTRUCT_METHOD =
            "(" + SESSION_DESC + ")V";
    /**
     * These two descriptors match the private readObject(ObjectInputStream) and
     * writeObject(ObjectOutputStream) methods that Java serialization looks for on a class.
     */
    public static final String READ_OBJECT_METHOD =
            "(Ljava/io/ObjectInputStream;)V";
    public static final String WRITE_OBJECT_METHOD =
            "(Ljava/io/ObjectOutputStream;)V";
    /**
     * "()V" describes a method with no parameters and a void return. Jod_update, Jod_dirty and
     * several others below use the same literal.
     */
    public static final String INC_TIMESTAMP_METHOD = "()V";

    // Methods
    public static final MethodInfo DVector_get = new MethodInfo(DVECTOR,
            "_vj_get",
            "(" + HANDLE_DESC + ATTR_BYTE_ARRAY_DESC + ATTR_HANDLE_ARRAY_DESC +
            ATTR_INT_DESC + ATTR_INT_DESC + ")" + DVECTOR_DESC);
    /**
     * A descriptor never includes the receiver, so the leading DVector here is an explicit
     * argument. CppList, CppHashMap and CppHashSet follow the same shape: container, Jod,
     * TransSession, JodList, returning void.
     */
    public static final MethodInfo DVector_neighbors = new MethodInfo(DVECTOR,
            "_vj_neighbors",
            '(' + DVECTOR_DESC + JOD_DESC + TRANS_SESSION_DESC +
                JOD_LIST_DESC + ")V");

    /**
     * This has the same attribute parameters as DVector_get. It adds a leading DVector argument
     * and returns void instead of a DVector.
     */
    public static final MethodInfo DVector_put = new MethodInfo(DVECTOR,
            "_vj_put",
            '(' + DVECTOR_DESC + HANDLE_DESC +
                ATTR_BYTE_ARRAY_DESC + ATTR_HANDLE_ARRAY_DESC +
                ATTR_INT_DESC + ATTR_INT_DESC + ")V");
    public static final MethodInfo CppList_neighbors = new MethodInfo(CPPLIST,
            "_vj_neighbors",
            '(' + CPPLIST_DESC + JOD_DESC + TRANS_SESSION_DESC +
                JOD_LIST_DESC + ")V");
    /**
     * This gives
     * "(Lcom/bralevo/util/CppHashMap;Lcom/bralevo/trans/Jod;Lcom/bralevo/trans/TransSession;Lcom/bralevo/trans/JodList;)V".
     */
    public static final MethodInfo CppHashMap_neighbors = new MethodInfo(
            CPPHASHMAP,
            "_vj_neighbors",
            '(' + CPPHASHMAP_DESC + JOD_DESC + TRANS_SESSION_DESC +
                JOD_LIST_DESC +
                ")V");
    public static final MethodInfo CppHashSet_neighbors = new MethodInfo(
            CPPHASHSET,
            "_vj_neighbors",
            '(' + CPPHASHSET_DESC + JOD_DESC + TRANS_SESSION_DESC +
                JOD_LIST_DESC +
                ")V");
    /**
     * This matches java.lang.reflect.Field.get(Object), which returns the field value as an
     * Object.
     */
    public static final MethodInfo Field_get = new MethodInfo(FIELD, "get",
            '(' + OBJECT_DESC + ')' + OBJECT_DESC);
    public static final MethodInfo Field_getBoolean = new MethodInfo(FIELD,
            "getBoolean",
            '(' + OBJECT_DESC + ")Z");
    public static final MethodInfo Field_getByte = new MethodInfo(FIELD,
            "getByte",
            '(' + OBJECT_DESC + ")B");
    public static final MethodInfo Field_getChar = new MethodInfo(FIELD,
            "getChar",
            '(' + OBJECT_DESC + ")C");
    public static final MethodInfo Field_getDouble = new MethodInfo(FIELD,
            "getDouble",
            '(' + OBJECT_DESC + ")D");
    public static final MethodInfo Field_getFloat = new MethodInfo(FIELD,
            "getFloat",
            '(' + OBJECT_DESC + ")F");
    public static final MethodInfo Field_getInt = new MethodInfo(FIELD,
            "getInt",
            '(' + OBJECT_DESC + ")I");
    public static final MethodInfo Field_getLong = new MethodInfo(FIELD,
            "getLong",
            '(' + OBJECT_DESC + ")J");
    public static final MethodInfo Field_getShort = new MethodInfo(FIELD,
            "getShort",
            '(' + OBJECT_DESC + ")S");

    /**
     * The setters take the target Object followed by the value. The typed ones put the primitive
     * code before ")V", so setInt is "(Ljava/lang/Object;I)V".
     */
    public static final MethodInfo Field_set = new MethodInfo(FIELD, "set",
            '(' + OBJECT_DESC + OBJECT_DESC + ")V");
    public static final MethodInfo Field_setBoolean = new MethodInfo(FIELD,
            "setBoolean",
            '(' + OBJECT_DESC + "Z)V");
    public static final MethodInfo Field_setByte = new MethodInfo(FIELD,
            "setByte",
            '(' + OBJECT_DESC + "B)V");
    public static final MethodInfo Field_setChar = new MethodInfo(FIELD,
            "setChar",
            '(' + OBJECT_DESC + "C)V");
    public static final MethodInfo Field_setDouble = new MethodInfo(FIELD,
            "setDouble",
            '(' + OBJECT_DESC + "D)V");
    public static final MethodInfo Field_setFloat = new MethodInfo(FIELD,
            "setFloat",
            '(' + OBJECT_DESC + "F)V");
    public static final MethodInfo Field_setInt = new MethodInfo(FIELD,
            "setInt",
            '(' + OBJECT_DESC + "I)V");
    public static final MethodInfo Field_setLong = new MethodInfo(FIELD,
            "setLong",
            '(' + OBJECT_DESC + "J)V");
    public static final MethodInfo Field_setShort = new MethodInfo(FIELD,
            "setShort",
            '(' + OBJECT_DESC + "S)V");

    /**
     * Constructors are named "<init>" at the JVM level, and their descriptors always return V.
     */
    public static final MethodInfo Hashtable_init =
            new MethodInfo(HASHTABLE, "<init>", "()V");
    /**
     * A field descriptor is a single type with no parentheses. Here the field _vj_handle on Jod
     * has type Handle.
     */
    public static final FieldInfo Jod_handle =
            new FieldInfo(JOD, "_vj_handle", HANDLE_DESC);
    /**
     * "Z" and "I" make these boolean and int fields, so they are read and written as primitives,
     * not as wrapper objects.
     */
    public static final FieldInfo Jod_isUptodate =
            new FieldInfo(JOD, "_vj_isUptodate", "Z");
    public static final FieldInfo Jod_isDirty =
            new FieldInfo(JOD, "_vj_isDirty", "Z");
    public static final FieldInfo Jod_flags =
            new FieldInfo(JOD, "_vj_flags", "I");
    /**
     * This shares CLONE_METHOD with Object_clone. The two differ only in their owner class.
     */
    public static final MethodInfo Jod_clone = new MethodInfo(JOD,
            "clone",
            CLONE_METHOD);
    public static final MethodInfo Jod_invalidate = new MethodInfo(JOD,
            "_vj_invalidate",
            "()V");
    public static final MethodInfo Jod_unpickle_Jod =
            new MethodInfo(JOD, "_vj_unpickle_Jod", "()V");
    public static final MethodInfo Jod_update =
            new MethodInfo(JOD, "_vj_update", "()V");
    public static final MethodInfo Jod_dirty =
            new MethodInfo(JOD, "_vj_dirty", "()V");
    public static final MethodInfo Jod_update_fully =
            new MethodInfo(JOD, "_vj_update_fully", "()V");
    /**
     * The return type is the boxed java/lang/Long. Pickler_get_loid, by contrast, returns a
     * primitive J.
     */
    public static final MethodInfo Jod_getOidAsLong =
            new MethodInfo(JOD, "_vj_getOidAsLong", "()Ljava/lang/Long;");

    /**
     * The JVM has no varargs; a varargs parameter is an array in the descriptor. So
     * Method.invoke(Object, Object...) is
     * "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;".
     */
    public static final MethodInfo Method_invoke = new MethodInfo(
            METHOD, "invoke",
            '(' + OBJECT_DESC + OBJECT_ARRAY_DESC + ')' + OBJECT_DESC);
    public static final MethodInfo Object_clone =
            new MethodInfo(OBJECT, "clone", CLONE_METHOD);

    /**
     * This entry spells out the owner name inline, with no matching class-name constant in this
     * file.
     */
    public static final MethodInfo ObjectOutputStream_defaultWriteObject =
            new MethodInfo("java/io/ObjectOutputStream", "defaultWriteObject",
                    "()V");
    public static final FieldInfo Pickler_attrDescs =
            new FieldInfo(PICKLER, "_vj_attrDescs", HASHTABLE_DESC);
    /**
     * This takes two Strings followed by an Attr, and returns void.
     */
    public static final MethodInfo Pickler_addAttribute = new MethodInfo(
            PICKLER,
            "addAttribute",
            '(' + STRING_DESC + STRING_DESC +
                ATTR_DESC + ")V");
    public static final MethodInfo Pickler_checkForSuper =
            new MethodInfo(PICKLER, "checkForSuper", "()V");
    /**
     * ")[" + 'B' concatenates because the left side is already a String. The full descriptor is
     * "(Lcom/bralevo/fund/Handle;Lcom/bralevo/fund/AttrByteArray;)[B".
     */
    public static final MethodInfo Pickler_get_byte_array = new MethodInfo(
            PICKLER,
            "get_byte_array",
            '(' + HANDLE_DESC + ATTR_BYTE_ARRAY_DESC + ")[" + 'B');
    public static final MethodInfo Pickler_get_String = new MethodInfo(
            PICKLER,
            "get_String",
            '(' + HANDLE_DESC + STRING_DESC + ')' + STRING_DESC);
    /**
     * get_loid returns a primitive long (J). Its array form, get_loid_array, returns "[J".
     */
    public static final MethodInfo Pickler_get_loid = new MethodInfo(PICKLER,
            "get_loid",
            "(" + HANDLE_DESC + ATTR_HANDLE_DESC + ")J");
    public static final MethodInfo Pickler_get_loid_array = new MethodInfo(
            PICKLER,
            "get_loid_array",
            "(" + HANDLE_DESC + ATTR_HANDLE_ARRAY_DESC + ")[J");
    /**
     * '(' + HANDLE_DESC yields a String first, so the later 'J' and ')' chars are concatenated
     * rather than added as numbers. The result is
     * "(Lcom/bralevo/fund/Handle;J)Lcom/bralevo/trans/Jod;".
     */
    public static final MethodInfo Pickler_loidToJod = new MethodInfo(PICKLER,
            "loidToJod",
            '(' + HANDLE_DESC + 'J' + ')' + JOD_DESC);
    /**
     * This takes a Handle, a long[] and an Object[], and returns void.
     */
    public static final MethodInfo Pickler_loidsToJods = new MethodInfo(PICKLER,
            "loidsToJods",
            '(' + HANDLE_DESC + "[J" + OBJECT_ARRAY_DESC + ")V");
    /**
     * This puts the AttrByteArray handle before the byte[] value, the same order that
     * get_byte_array uses for its arguments.
     */
    public static final MethodInfo Pickler_put_byte_array = new MethodInfo(
            PICKLER,
            "put_byte_array",
            '(' + HANDLE_DESC + ATTR_BYTE_ARRAY_DESC + "[B" + ")V");
    public static final MethodInfo Pickler_put_loid_array = new MethodInfo(
            PICKLER,
            "put_loid_array",
            '(' + HANDLE_DESC + ATTR_HANDLE_ARRAY_DESC + "[J" + ")V");
    /**
     * The value parameter is typed Object, not Jod, and is followed by a long. That gives
     * "(Lcom/bralevo/fund/Handle;Lcom/bralevo/fund/AttrHandle;Ljava/lang/Object;J)V".
     */
    public static final MethodInfo Pickler_put_Jod = new MethodInfo(PICKLER,
            "put_Jod",
            '(' + HANDLE_DESC + ATTR_HANDLE_DESC + OBJECT_DESC + "J)V");

    public static final MethodInfo Pickler_put_String = new MethodInfo(PICKLER,
            "put_String",
            '(' + HANDLE_DESC + STRING_DESC + STRING_DESC + ")V");

    /**
     * The Object[] comes before the long[] here, in contrast to Pickler_loidsToJods, where the
     * long[] comes first.
     */
    public static final MethodInfo Pickler_put_Jod_array =
            new MethodInfo(PICKLER, "put_Jod_array",
                    "(" + HANDLE_DESC + ATTR_HANDLE_ARRAY_DESC +
                    OBJECT_ARRAY_DESC +
                    "[J" + ")V");

    /**
     * This takes a Field and returns a Method. The get_set_method entry below has the identical
     * descriptor and differs only in its name.
     */
    public static final MethodInfo Reflection_get_get_method =
            new MethodInfo(REFLECTION,
                    "get_get_method",
                    '(' + FIELD_DESC + ')' + METHOD_DESC);

    public static final MethodInfo Reflection_get_set_method =
            new MethodInfo(REFLECTION,
                    "get_set_method",
                    '(' + FIELD_DESC + ')' + METHOD_DESC);

    /**
     * The _vj_owner field on SCO has type Jod.
     */
    public static final FieldInfo SCO_owner =
            new FieldInfo(SCO, "_vj_owner", JOD_DESC);

    public static final MethodInfo SCO_dirty =
            new MethodInfo(SCO, "_vj_dirty", "()V");

    /**
     * As with the _neighbors entries, the leading SCO is an explicit argument, because descriptors
     * do not include the receiver.
     */
    public static final MethodInfo SCO_setOwner =
            new MethodInfo(SCO, "_vj_setOwner",
                    '(' + SCO_DESC + JOD_DESC + ")V");
    /**
     * The bytes field is a byte[] ("[B") and loids is a long[] ("[J"). These are the same types
     * that SCOSerial_deserialize takes after its Handle.
     */
    public static final FieldInfo SCOSerial_bytes =
            new FieldInfo(SCO_SERIAL, "bytes", "[B");
    public static final FieldInfo SCOSerial_loids =
            new FieldInfo(SCO_SERIAL, "loids", "[J");

    public static final MethodInfo SCOSerial_deserialize = new MethodInfo(
            SCO_SERIAL,
            "deserialize",
            '(' + HANDLE_DESC + "[B[J)" + OBJECT_DESC);
    /**
     * The return type is built inline as "L" + SCO_SERIAL + ";", which equals SCO_SERIAL_DESC. The
     * first parameter is Object rather than SCOSerial.
     */
    public static final MethodInfo SCOSerial_neighbors = new MethodInfo(
            SCO_SERIAL,
            "neighbors",
            '(' + OBJECT_DESC + JOD_DESC + TRANS_SESSION_DESC +
            JOD_LIST_DESC + ')' + "L" + SCO_SERIAL + ";");

    /**
     * put and setOwner share the descriptor (Object, Jod)V, so only the name distinguishes the two
     * entries.
     */
    public static final MethodInfo SCOTable_put = new MethodInfo(
            SCO_TABLE,
            "put",
            '(' + OBJECT_DESC + JOD_DESC + ")V");
    public static final MethodInfo SCOTable_setOwner = new MethodInfo(
            SCO_TABLE,
            "setOwner",
            '(' + OBJECT_DESC + JOD_DESC + ")V");

    /**
     * This entry points at getInstance, which takes no parameters and returns
     * "Lcom/bralevo/internal/tracked/TrackedCollectionFactory;".
     */
    public static final MethodInfo TrackedCollectionFactory_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "getInstance"
                    , "()L" + TRACKED_COLLECTION_FACTORY + ";");

    /**
     * Every create entry from here to TrackedSortedMap is owned by the factory class. Each one
     * takes a java.util type plus a Jod and returns that same java.util type. For example,
     * createVector is "(Ljava/util/Vector;Lcom/bralevo/trans/Jod;)Ljava/util/Vector;".
     */
    public static final MethodInfo TrackedArrayList_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createArrayList"
            , "(Ljava/util/ArrayList;" + JOD_DESC + ")Ljava/util/ArrayList;");

    public static final MethodInfo TrackedBitSet_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createBitSet"
            , "(Ljava/util/BitSet;" + JOD_DESC + ")Ljava/util/BitSet;");

    public static final MethodInfo TrackedHashMap_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createHashMap"
            , "(Ljava/util/HashMap;" + JOD_DESC + ")Ljava/util/HashMap;");

    public static final MethodInfo TrackedHashSet_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createHashSet"
            , "(Ljava/util/HashSet;" + JOD_DESC + ")Ljava/util/HashSet;");

    public static final MethodInfo TrackedHashtable_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createHashtable"
            , "(Ljava/util/Hashtable;" + JOD_DESC + ")Ljava/util/Hashtable;");

    public static final MethodInfo TrackedIdentityHashMap_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createIdentityHashMap"
            , "(Ljava/util/IdentityHashMap;" + JOD_DESC +
                ")Ljava/util/IdentityHashMap;");

    public static final MethodInfo TrackedLinkedHashMap_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createLinkedHashMap"
            , "(Ljava/util/LinkedHashMap;" + JOD_DESC +
                ")Ljava/util/LinkedHashMap;");

    public static final MethodInfo TrackedLinkedHashSet_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createLinkedHashSet"
            , "(Ljava/util/LinkedHashSet;" + JOD_DESC +
                ")Ljava/util/LinkedHashSet;");

    public static final MethodInfo TrackedLinkedList_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createLinkedList"
            , "(Ljava/util/LinkedList;" + JOD_DESC +
                ")Ljava/util/LinkedList;");

    public static final MethodInfo TrackedProperties_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createProperties"
            , "(Ljava/util/Properties;" + JOD_DESC +
                ")Ljava/util/Properties;");

    public static final MethodInfo TrackedStack_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createStack"
            , "(Ljava/util/Stack;" + JOD_DESC +
                ")Ljava/util/Stack;");

    public static final MethodInfo TrackedTreeMap_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createTreeMap"
            , "(Ljava/util/TreeMap;" + JOD_DESC + ")Ljava/util/TreeMap;");

    public static final MethodInfo TrackedTreeSet_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createTreeSet"
            , "(Ljava/util/TreeSet;" + JOD_DESC + ")Ljava/util/TreeSet;");

    public static final MethodInfo TrackedVector_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createVector"
            , "(Ljava/util/Vector;" + JOD_DESC + ")Ljava/util/Vector;");

    /**
     * These last five use the interface types List, Set, Map, SortedSet and SortedMap instead of
     * concrete classes.
     */
    public static final MethodInfo TrackedList_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createList"
            , "(Ljava/util/List;" + JOD_DESC + ")Ljava/util/List;");

    public static final MethodInfo TrackedSet_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createSet"
            , "(Ljava/util/Set;" + JOD_DESC + ")Ljava/util/Set;");

    public static final MethodInfo TrackedMap_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createMap"
            , "(Ljava/util/Map;" + JOD_DESC + ")Ljava/util/Map;");

    public static final MethodInfo TrackedSortedSet_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createSortedSet"
            , "(Ljava/util/SortedSet;" + JOD_DESC + ")Ljava/util/SortedSet;");

    public static final MethodInfo TrackedSortedMap_newInstance =
            new MethodInfo(TRACKED_COLLECTION_FACTORY, "createSortedMap"
            , "(Ljava/util/SortedMap;" + JOD_DESC + ")Ljava/util/SortedMap;");

    /**
     * This is the no-argument toArray, "()[Ljava/lang/Object;". The descriptor is what separates
     * it from the toArray(Object[]) overload.
     */
    public static final MethodInfo ArrayList_toArray =
            new MethodInfo("java/util/ArrayList", "toArray",
                    "()[" + 'L' + OBJECT + ';');

    /**
     * addNeighbor takes a single Object, while addNeighbors takes an Object[]. Both are followed
     * by a JodList.
     */
    public static final MethodInfo TransSession_addNeighbor = new MethodInfo(
            TRANS_SESSION,
            "addNeighbor",
            '(' + JOD_DESC + OBJECT_DESC + JOD_LIST_DESC + ")V");
    public static final MethodInfo TransSession_addNeighbors =
            new MethodInfo(TRANS_SESSION, "addNeighbors",
                    '(' + JOD_DESC + OBJECT_ARRAY_DESC +
                    JOD_LIST_DESC + ")V");
    /**
     * The return type is written inline as 'L' + VEXCEPTION + ';', which equals VEXCEPTION_DESC.
     * The parameters are one VException followed by three Strings.
     */
    public static final MethodInfo TransSession_fixInterfaceArrayError =
            new MethodInfo(TRANS_SESSION, "fixInterfaceArrayError",
                    "(" + VEXCEPTION_DESC + STRING_DESC + STRING_DESC +
                            STRING_DESC + ")" + 'L' + VEXCEPTION + ';');

    /**
     * This takes three Strings and then an Object, and returns a VException.
     */
    public static final MethodInfo TransSession_fixInterfaceError =
            new MethodInfo(TRANS_SESSION, "fixInterfaceError",
                    "(" + STRING_DESC + STRING_DESC + STRING_DESC +
                            OBJECT_DESC + ")" + VEXCEPTION_DESC);

    /**
     * The Jod returned by objectToJod has the parameter type that jodToHandle accepts.
     */
    public static final MethodInfo TransSession_objectToJod =
            new MethodInfo(TRANS_SESSION, "objectToJod",
                    '(' + OBJECT_DESC + ')' + JOD_DESC);
    public static final MethodInfo TransSession_jodToHandle =
            new MethodInfo(TRANS_SESSION, "jodToHandle",
                    '(' + JOD_DESC + ')' + HANDLE_DESC);
    /**
     * This is a FieldInfo, not a method, despite its "get_" name. Its type is Object[].
     */
    public static final FieldInfo Wrappers_get_method_params =
            new FieldInfo(WRAPPERS, "get_method_params", OBJECT_ARRAY_DESC);
    /**
     * This takes a java.lang.reflect.Member and returns a boolean.
     */
    public static final MethodInfo Wrappers_is_static =
            new MethodInfo(WRAPPERS,
                    "is_static", '(' + MEMBER_DESC + ')' + 'Z');

    /**
     * This takes an InvocationTargetException and returns, rather than throws, a RuntimeException,
     * as its descriptor shows.
     */
    public static final MethodInfo Wrappers_rethrow =
            new MethodInfo(WRAPPERS,
                    "rethrow",
                    '(' + INVOCATION_TARGET_EXCEPTION_DESC + ')' +
                    RUNTIME_EXCEPTION_DESC);

    /**
     * These unboxing methods take no arguments and return the primitive that matches their
     * wrapper. For example, intValue is "()I" on java/lang/Integer.
     */
    public static final MethodInfo Boolean_booleanValue =
            new MethodInfo("java/lang/Boolean", "booleanValue", "()Z");
    public static final MethodInfo Byte_byteValue =
            new MethodInfo("java/lang/Byte", "byteValue", "()B");
    public static final MethodInfo Character_charValue =
            new MethodInfo("java/lang/Character", "charValue", "()C");
    public static final MethodInfo Double_doubleValue =
            new MethodInfo("java/lang/Double", "doubleValue", "()D");
    public static final MethodInfo Float_floatValue =
            new MethodInfo("java/lang/Float", "floatValue", "()F");
    public static final MethodInfo Integer_intValue =
            new MethodInfo("java/lang/Integer", "intValue", "()I");
    public static final MethodInfo Long_longValue =
            new MethodInfo("java/lang/Long", "longValue", "()J");
    public static final MethodInfo Short_shortValue =
            new MethodInfo("java/lang/Short", "shortValue", "()S");

    /**
     * Each wrapper constructor takes the primitive that the matching value method returns. For
     * example, Integer_init is "(I)V" and pairs with Integer_intValue "()I".
     */
    public static final MethodInfo Boolean_init =
            new MethodInfo("java/lang/Boolean", "<init>", "(Z)V");
    public static final MethodInfo Byte_init =
            new MethodInfo("java/lang/Byte", "<init>", "(B)V");
    public static final MethodInfo Character_init =
            new MethodInfo("java/lang/Character", "<init>", "(C)V");
    public static final MethodInfo Double_init =
            new MethodInfo("java/lang/Double", "<init>", "(D)V");
    public static final MethodInfo Float_init =
            new MethodInfo("java/lang/Float", "<init>", "(F)V");
    public static final MethodInfo Integer_init =
            new MethodInfo("java/lang/Integer", "<init>", "(I)V");
    public static final MethodInfo Long_init =
            new MethodInfo("java/lang/Long", "<init>", "(J)V");
    public static final MethodInfo Short_init =
            new MethodInfo("java/lang/Short", "<init>", "(S)V");
}
