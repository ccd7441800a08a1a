package cn.GARLAREN.lcclothing;

/*** 
 * Manifest 类
 **/  

public final class Manifest {  
      
    /*** 
     * permission 内部类  
     **/  
      
    public static final class permission {  
          
        /*极光推送用户定义的广播的权限*/  
        public static final String JPUSH_MESSAGE = "cn.GARLAREN.lcclothing.permission.JPUSH_MESSAGE";  
    };   
}
