#!/bin/bash
# Packs src/main/res (and src/main/assets) into target/resources.ap_ with Debian's aapt, giving every
# resource that exists the id that R.java gives it (R.java stays the app's R class).
# Pass 1 lists what exists (aapt's own R); pass 2 packs a copy of res/ with a values/public.xml.
# Style names are written without dots, so aapt's R name is the resource name.
set -e
export LC_ALL=C
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
R_JAVA=src/main/java/cn/GARLAREN/lcclothing/R.java
T=target/aapt
rm -rf "$T" && mkdir -p "$T/gen" "$T/res"
cp -r src/main/res/. "$T/res/"
aapt package -f -m -M "$MANIFEST" -S src/main/res -I "$FW" -J "$T/gen"

# "type name id" for every plain int field of an R class
fields() {
  awk '/static final class/ { type = $5 }
       /static final int [A-Za-z_0-9]+=/ { split($5, kv, "[=;]"); print type, kv[1], kv[2] }' "$1"
}
fields "$(find "$T/gen" -name R.java)" | awk '{ print $1, $2 }' | sort > "$T/exists"
fields "$R_JAVA" | sort > "$T/given"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  join -j 1 <(awk '{ print $1 "/" $2 }' "$T/exists" | sort) \
            <(awk '{ print $1 "/" $2, $3 }' "$T/given" | sort) |
    awk '{ split($1, tn, "/");
           if (tn[1] == "styleable") next;
           if (tn[1] == "id") print "  <item type=\"id\" name=\"" tn[2] "\"/>";
           print "  <public type=\"" tn[1] "\" name=\"" tn[2] "\" id=\"" $2 "\"/>" }'
  echo '</resources>'
} > "$T/res/values/public.xml"

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -M "$MANIFEST" -S "$T/res" "${ASSETS[@]}" -I "$FW" -F target/resources.ap_
