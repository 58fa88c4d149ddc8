package com.jalretix;

/** Resource identifiers. */
public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 2131099763;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int img_albumf49cf1b78a466a0f5b7476934e44svg = 2131230977;
        public static int img_aligncenter8eb1fe6d783964f7517702f349bdsvg = 2131230978;
        public static int img_alignleftb3e1a3887ba851906d1d27c059b6svg = 2131230979;
        public static int img_alignright386bc4430ec3d53672b2ef0e566bsvg = 2131230980;
        public static int img_apartment9274a6f5e452b977d8b00b03e628svg = 2131230981;
        public static int img_arrowdownfbd090374dc1bb39b69cf772186esvg = 2131230982;
        public static int img_arrowright43d657784c67c9d0a9938018a7casvg = 2131230983;
        public static int img_arrowright90d299cd5856df979cf06a2482bfsvg = 2131230984;
        public static int img_arrowupb5ad9a0baaaa58572dc2ab0fb8d9svg = 2131230985;
        public static int img_attach_money07bf275f78c4d17525641d759e88svg = 2131230986;
        public static int img_backupb5d7048ecd5ade021d53db3a3ff8svg = 2131230987;
        public static int img_badge6376f2879850390b4bfaabc6fc56svg = 2131230988;
        public static int img_bar_chart97a6567923da504a480718e7ccd0svg = 2131230989;
        public static int img_box6ae2c131ef875fa1f7a1b481fb14svg = 2131230990;
        public static int img_branding_watermark095d490d66544fb0144d30e264acsvg = 2131230991;
        public static int img_businessgrowthfef41b9d2a9245f42c456c5d11dfsvg = 2131230992;
        public static int img_calendar436186e2ab18e7b3eaaa5aa2c63dsvg = 2131230993;
        public static int img_calendar_month83ae2c478f96052a1352c599fcf7svg = 2131230994;
        public static int img_cancele6c5bb5a9eb904e4b2b60187eed58556 = 2131230995;
        public static int img_categoryf2147b99e6f95973c36c310b5781svg = 2131230996;
        public static int img_chart2bf99db1cebc17083581d25d88basvg = 2131230997;
        public static int img_check83ba0203b6adbb921420db9edd63svg = 2131230998;
        public static int img_check_circled2904c6c8ec45fa6188fc1bc71c2svg = 2131230999;
        public static int img_checke7057184292fab7c446c2111467asvg = 2131231000;
        public static int img_chevrondowndf41db32a2ac2fb45e1628040a2esvg = 2131231001;
        public static int img_clear20e02156324e63ab7607a2058338111b = 2131231002;
        public static int img_close41f1a1f8b337b6daf0fcba3ccc65svg = 2131231003;
        public static int img_closef9e1fd884e38ced99e021f1ac47bsvg = 2131231004;
        public static int img_copy8670c7d3aefc890d8998a7da8fd3svg = 2131231005;
        public static int img_copybacefcd97939e35193eb39f4b840svg = 2131231006;
        public static int img_cropd2533795b9ba7024bc30ef95b7fdsvg = 2131231007;
        public static int img_cropecc62689bb6f6c2cb7731ab048ddsvg = 2131231008;
        public static int img_date_range68666895858479f499f5d31c02eesvg = 2131231009;
        public static int img_domain3b5d1dc5b00d62a0610bd31721f9svg = 2131231010;
        public static int img_download1e5f694ad29766ee62faca6c2a6b6c53 = 2131231011;
        public static int img_download4a9161780f4a1a4d71252dfbe2bfsvg = 2131231012;
        public static int img_edit2de6e91fe0cb595ed023e53841b0svg = 2131231013;
        public static int img_emptybox404c4797a86b6e288b87a174b0e7svg = 2131231014;
        public static int img_eye3ca45926fb25e2fe33841e5a1aadsvg = 2131231015;
        public static int img_eyeoffbb1095e582c9d9a4db2c6d276465svg = 2131231016;
        public static int img_face85b0566d5c3b7c8dd86063c760bbsvg = 2131231017;
        public static int img_filtera84cc7dab9586c4b4baff6a9a364svg = 2131231018;
        public static int img_fullscreenexitcbdefd105135eb940147f9ce5e11svg = 2131231019;
        public static int img_fullscreenff5781703cb4137730b39e67e03fsvg = 2131231020;
        public static int img_goodsmanagef630510894a962b1ec84d4e61dfbsvg = 2131231021;
        public static int img_group00eb43b6364ebfa239aff23221b1svg = 2131231022;
        public static int img_harpoonright6477a3921a5f75f8ac5bee36a1aasvg = 2131231023;
        public static int img_headerscane9fd6f30affe99443132a04f5b40svg = 2131231024;
        public static int img_home1ec42e9db38e0fe4a3c5f5877621svg = 2131231025;
        public static int img_home31e40eec73b9f42305620244566a6a24 = 2131231026;
        public static int img_homeactived2f2fffb6ca0ee55fa5002da31e85465 = 2131231027;
        public static int img_homeactivef97a6c716b44166cd7c512ade074svg = 2131231028;
        public static int img_iconbarcode4719b906319609879e83ce93a636svg = 2131231029;
        public static int img_iconqrcode1b4f7bb1c790ccf34df6e24135d0svg = 2131231030;
        public static int img_iconscan440c638b6ea67152cf083e0e9848svg = 2131231031;
        public static int img_icontag81d50233b6bb3cef77d097e4e344svg = 2131231032;
        public static int img_image72a344cbd3b61c8f171f7924c955svg = 2131231033;
        public static int img_imageexport20ab1c7d5b2c10f68a4019ae939csvg = 2131231034;
        public static int img_info2b203732d3c276550a9a2d72c2f7svg = 2131231035;
        public static int img_infoe7f5aee95334b1bd9ed5bd4b2ae3182c = 2131231036;
        public static int img_inventory725e71fdc3c53390ecde53ba140b8180 = 2131231037;
        public static int img_inventory_260f5324c942ccca9d4a4654d1fc6svg = 2131231038;
        public static int img_inventoryactive20a2e12a715dfc0a6abd0a474664svg = 2131231039;
        public static int img_inventoryactive86d173f2f2afd8688e690890f7762e6a = 2131231040;
        public static int img_inventorycf119e46048ba70258172688430esvg = 2131231041;
        public static int img_inventoryqueryb656848bb705b1a15d4fbdc7daa2svg = 2131231042;
        public static int img_invitegift527e4a3ffcd7b9a31c469a0f0ba5svg = 2131231043;
        public static int img_keyboardd35bae24158c93b0978bdd03255asvg = 2131231044;
        public static int img_listol72db07d7ee6bcc39058c470a8754svg = 2131231045;
        public static int img_listulfe0bf0ea34da1ef4ce10334d2cbcsvg = 2131231046;
        public static int img_magic030468d5e963a3fd4cadd928a94dsvg = 2131231047;
        public static int img_magic4a17b3653af67bbf74bcd85ca484svg = 2131231048;
        public static int img_mic2a11cb8993f45fff191530995d8asvg = 2131231049;
        public static int img_mine37323dd4c2aa0f37870aae6315248db1 = 2131231050;
        public static int img_mineactive0b5dd4e0b330b79b757c4d253893svg = 2131231051;
        public static int img_mineactive64b447156603023f236e6f7a8a6fb54d = 2131231052;
        public static int img_minedaa181d553290fe35499b3bb2731svg = 2131231053;
        public static int img_moregrid48af7edeb9e0c0598dcf0c0b9184svg = 2131231054;
        public static int img_next293d3827a38dc5173bcc8c4200casvg = 2131231055;
        public static int img_notesaff87027b23c373aabbff9978f12svg = 2131231056;
        public static int img_person13650790b2dca4e963d7072f959dsvg = 2131231057;
        public static int img_person483d4cf24cd249cd3522f6b7c06esvg = 2131231058;
        public static int img_pickscane2a786f39b1328329a188cbd3ea2svg = 2131231059;
        public static int img_pluscircleorange5c11c1352be3c071e2657472cc8fsvg = 2131231060;
        public static int img_purchaseordercf1dc7e0141bae9cec1b2c9a8e17svg = 2131231061;
        public static int img_receipt74688f1dbd6e2b184d49aa9dd75esvg = 2131231062;
        public static int img_receipt_long0d5aaf33a7162e5baa9fbccf9750svg = 2131231063;
        public static int img_rotatec107ccc8e5d955bf90a40951fa5bsvg = 2131231064;
        public static int img_rotateddaa0e991f61ebd3589f5dcfd8e0svg = 2131231065;
        public static int img_sales5e97d5b5ea89946430c064bb3050svg = 2131231066;
        public static int img_sales8b28a0aaab87f7018248cdb3e9889e91 = 2131231067;
        public static int img_salesactive09012228144f94f2090098f508ebb991 = 2131231068;
        public static int img_salesactivee1896836b708b4f1755726d55900svg = 2131231069;
        public static int img_scale2d6ad1790073729653f19ac8bf47svg = 2131231070;
        public static int img_scancodececdccdc4ae498857c0f2a4fbd88svg = 2131231071;
        public static int img_scane52d7ebd3f6169212849b3f72a09svg = 2131231072;
        public static int img_scanviewfinder17f8aa9770e964ace80c911ba243svg = 2131231073;
        public static int img_scanviewfinderdark103314ab43706660215d89ca4222svg = 2131231074;
        public static int img_scanviewfinderorange664cdb26a0e6df41351b6820e390svg = 2131231075;
        public static int img_search51590f8405ee77df532859de9c2dsvg = 2131231076;
        public static int img_searchb3dc914a384b7ab197c0cce179bfsvg = 2131231077;
        public static int img_searchc58b4b414eaf0e43a8f17a2811f77a88 = 2131231078;
        public static int img_sell1d31fffe1a28049c9502121dffadsvg = 2131231079;
        public static int img_share8f0aa6185ea30443369d1a21b2dbsvg = 2131231080;
        public static int img_specmanagefe614f03f38e6fdf2763a3599c01svg = 2131231081;
        public static int img_statistics21e1931b287bd7f80de1f30d7924svg = 2131231082;
        public static int img_statisticsactive11be1e8452a549172b1c741f9ae8cec2 = 2131231083;
        public static int img_statisticsactivec434f7b4403fd032eedc4fed5b96svg = 2131231084;
        public static int img_statisticsb0b2708fe27906f5ff8513bc483eb9c0 = 2131231085;
        public static int img_store3dbdbc85e87c94cf1aa1768eb757svg = 2131231086;
        public static int img_storefront21d617e887015295722aba561effsvg = 2131231087;
        public static int img_success_no_circlec03a1c1b56474e4bac4218bc3da55975 = 2131231088;
        public static int img_successffcaed64897f87f8be4df963924ae7c7 = 2131231089;
        public static int img_supplierbfea6f1f64ec76fd13c7d4b5bf86svg = 2131231090;
        public static int img_trash1620e6aad82ba9f827c1c9c6b181svg = 2131231091;
        public static int img_trashred248e44c053646535118a3bc76d11svg = 2131231092;
        public static int img_undoe22c5f6be3fb5c30d0bcb76562cdsvg = 2131231093;
        public static int img_waiting2e97957dfd91e19a926a5a8a389fb2eb = 2131231094;
        public static int img_warn0002cebbb83de24ec7e0e9f4e5e5c24a = 2131231095;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231232;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231233;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231234;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231235;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231236;
        public static int rn_edit_text_material = 2131231254;
    }

    public static final class integer {
        private integer() {
        }

        public static int react_native_dev_server_port = 2131427397;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }

    public static final class raw {
        private raw() {
        }

        public static int img_albumf49cf1b78a466a0f5b7476934e44d7ae = 2131886080;
        public static int img_aligncenter8eb1fe6d783964f7517702f349bd00a5 = 2131886081;
        public static int img_alignleftb3e1a3887ba851906d1d27c059b6b64c = 2131886082;
        public static int img_alignright386bc4430ec3d53672b2ef0e566b0cdc = 2131886083;
        public static int img_apartment9274a6f5e452b977d8b00b03e628bcfb = 2131886084;
        public static int img_arrowdownfbd090374dc1bb39b69cf772186eb054 = 2131886085;
        public static int img_arrowright43d657784c67c9d0a9938018a7ca6adf = 2131886086;
        public static int img_arrowright90d299cd5856df979cf06a2482bfa0bb = 2131886087;
        public static int img_arrowupb5ad9a0baaaa58572dc2ab0fb8d94082 = 2131886088;
        public static int img_attach_money07bf275f78c4d17525641d759e88330f = 2131886089;
        public static int img_backupb5d7048ecd5ade021d53db3a3ff840c3 = 2131886090;
        public static int img_badge6376f2879850390b4bfaabc6fc56bd88 = 2131886091;
        public static int img_bar_chart97a6567923da504a480718e7ccd0f0ee = 2131886092;
        public static int img_box6ae2c131ef875fa1f7a1b481fb14eafe = 2131886093;
        public static int img_branding_watermark095d490d66544fb0144d30e264ac466c = 2131886094;
        public static int img_businessgrowthfef41b9d2a9245f42c456c5d11dfc15f = 2131886095;
        public static int img_calendar436186e2ab18e7b3eaaa5aa2c63d52fb = 2131886096;
        public static int img_calendar_month83ae2c478f96052a1352c599fcf78eb6 = 2131886097;
        public static int img_categoryf2147b99e6f95973c36c310b5781d70a = 2131886098;
        public static int img_chart2bf99db1cebc17083581d25d88ba932b = 2131886099;
        public static int img_check83ba0203b6adbb921420db9edd635a02 = 2131886100;
        public static int img_check_circled2904c6c8ec45fa6188fc1bc71c2fb0f = 2131886101;
        public static int img_checke7057184292fab7c446c2111467a1067 = 2131886102;
        public static int img_chevrondowndf41db32a2ac2fb45e1628040a2e1853 = 2131886103;
        public static int img_close41f1a1f8b337b6daf0fcba3ccc65f7b9 = 2131886104;
        public static int img_closef9e1fd884e38ced99e021f1ac47b347d = 2131886105;
        public static int img_copy8670c7d3aefc890d8998a7da8fd3d824 = 2131886106;
        public static int img_copybacefcd97939e35193eb39f4b840cd7b = 2131886107;
        public static int img_cropd2533795b9ba7024bc30ef95b7fd198a = 2131886108;
        public static int img_cropecc62689bb6f6c2cb7731ab048dd09d9 = 2131886109;
        public static int img_date_range68666895858479f499f5d31c02eeb049 = 2131886110;
        public static int img_domain3b5d1dc5b00d62a0610bd31721f9e18b = 2131886111;
        public static int img_download4a9161780f4a1a4d71252dfbe2bf8919 = 2131886112;
        public static int img_edit2de6e91fe0cb595ed023e53841b0c9c0 = 2131886113;
        public static int img_emptybox404c4797a86b6e288b87a174b0e7c3be = 2131886114;
        public static int img_eye3ca45926fb25e2fe33841e5a1aad55f3 = 2131886115;
        public static int img_eyeoffbb1095e582c9d9a4db2c6d276465eb48 = 2131886116;
        public static int img_face85b0566d5c3b7c8dd86063c760bb82e5 = 2131886117;
        public static int img_filtera84cc7dab9586c4b4baff6a9a3641046 = 2131886118;
        public static int img_fullscreenexitcbdefd105135eb940147f9ce5e116779 = 2131886119;
        public static int img_fullscreenff5781703cb4137730b39e67e03f031a = 2131886120;
        public static int img_goodsmanagef630510894a962b1ec84d4e61dfb80cc = 2131886121;
        public static int img_group00eb43b6364ebfa239aff23221b13fae = 2131886122;
        public static int img_headerscane9fd6f30affe99443132a04f5b4061a6 = 2131886123;
        public static int img_home1ec42e9db38e0fe4a3c5f587762103ee = 2131886124;
        public static int img_homeactivef97a6c716b44166cd7c512ade074d763 = 2131886125;
        public static int img_iconbarcode4719b906319609879e83ce93a6367442 = 2131886126;
        public static int img_iconqrcode1b4f7bb1c790ccf34df6e24135d0688b = 2131886127;
        public static int img_iconscan440c638b6ea67152cf083e0e9848bd8e = 2131886128;
        public static int img_icontag81d50233b6bb3cef77d097e4e3448b06 = 2131886129;
        public static int img_image72a344cbd3b61c8f171f7924c955cbda = 2131886130;
        public static int img_imageexport20ab1c7d5b2c10f68a4019ae939cef67 = 2131886131;
        public static int img_info2b203732d3c276550a9a2d72c2f790fb = 2131886132;
        public static int img_inventory_260f5324c942ccca9d4a4654d1fc6b116 = 2131886133;
        public static int img_inventoryactive20a2e12a715dfc0a6abd0a474664c3fb = 2131886134;
        public static int img_inventorycf119e46048ba70258172688430edeee = 2131886135;
        public static int img_inventoryqueryb656848bb705b1a15d4fbdc7daa24371 = 2131886136;
        public static int img_invitegift527e4a3ffcd7b9a31c469a0f0ba5b83f = 2131886137;
        public static int img_keyboardd35bae24158c93b0978bdd03255a963a = 2131886138;
        public static int img_listol72db07d7ee6bcc39058c470a87543ff0 = 2131886139;
        public static int img_listulfe0bf0ea34da1ef4ce10334d2cbce0f6 = 2131886140;
        public static int img_magic030468d5e963a3fd4cadd928a94dd932 = 2131886141;
        public static int img_magic4a17b3653af67bbf74bcd85ca484af29 = 2131886142;
        public static int img_mic2a11cb8993f45fff191530995d8ac797 = 2131886143;
        public static int img_mineactive0b5dd4e0b330b79b757c4d2538930ac5 = 2131886144;
        public static int img_minedaa181d553290fe35499b3bb27312e1f = 2131886145;
        public static int img_moregrid48af7edeb9e0c0598dcf0c0b9184533d = 2131886146;
        public static int img_next293d3827a38dc5173bcc8c4200ca4c30 = 2131886147;
        public static int img_notesaff87027b23c373aabbff9978f1205e7 = 2131886148;
        public static int img_person13650790b2dca4e963d7072f959d70d4 = 2131886149;
        public static int img_person483d4cf24cd249cd3522f6b7c06e1409 = 2131886150;
        public static int img_pluscircleorange5c11c1352be3c071e2657472cc8f99e0 = 2131886151;
        public static int img_purchaseordercf1dc7e0141bae9cec1b2c9a8e17536a = 2131886152;
        public static int img_receipt74688f1dbd6e2b184d49aa9dd75ed96f = 2131886153;
        public static int img_receipt_long0d5aaf33a7162e5baa9fbccf9750ceb3 = 2131886154;
        public static int img_rotatec107ccc8e5d955bf90a40951fa5b4a8a = 2131886155;
        public static int img_rotateddaa0e991f61ebd3589f5dcfd8e00e93 = 2131886156;
        public static int img_sales5e97d5b5ea89946430c064bb3050dc93 = 2131886157;
        public static int img_salesactivee1896836b708b4f1755726d55900079b = 2131886158;
        public static int img_scale2d6ad1790073729653f19ac8bf47cf91 = 2131886159;
        public static int img_scancodececdccdc4ae498857c0f2a4fbd88a94e = 2131886160;
        public static int img_scane52d7ebd3f6169212849b3f72a093cf6 = 2131886161;
        public static int img_scanviewfinder17f8aa9770e964ace80c911ba243129e = 2131886162;
        public static int img_scanviewfinderdark103314ab43706660215d89ca42229170 = 2131886163;
        public static int img_scanviewfinderorange664cdb26a0e6df41351b6820e39046a7 = 2131886164;
        public static int img_search51590f8405ee77df532859de9c2ddc1c = 2131886165;
        public static int img_searchb3dc914a384b7ab197c0cce179bf8a72 = 2131886166;
        public static int img_sell1d31fffe1a28049c9502121dffadc22f = 2131886167;
        public static int img_share8f0aa6185ea30443369d1a21b2dbea42 = 2131886168;
        public static int img_specmanagefe614f03f38e6fdf2763a3599c01aea4 = 2131886169;
        public static int img_statistics21e1931b287bd7f80de1f30d79245725 = 2131886170;
        public static int img_statisticsactivec434f7b4403fd032eedc4fed5b96bf39 = 2131886171;
        public static int img_store3dbdbc85e87c94cf1aa1768eb75767fe = 2131886172;
        public static int img_storefront21d617e887015295722aba561effbe40 = 2131886173;
        public static int img_supplierbfea6f1f64ec76fd13c7d4b5bf865226 = 2131886174;
        public static int img_trash1620e6aad82ba9f827c1c9c6b18174fe = 2131886175;
        public static int img_trashred248e44c053646535118a3bc76d118924 = 2131886176;
        public static int img_undoe22c5f6be3fb5c30d0bcb76562cd3235 = 2131886177;
        public static int loc_area_baihuo = 2131886178;
        public static int loc_area_changwen = 2131886179;
        public static int loc_area_hongbei = 2131886180;
        public static int loc_area_huojia = 2131886181;
        public static int loc_area_jiushui = 2131886182;
        public static int loc_area_lengcang = 2131886183;
        public static int loc_area_lengdong = 2131886184;
        public static int loc_area_liangyou = 2131886185;
        public static int loc_area_lingshi = 2131886186;
        public static int loc_area_qianchang = 2131886187;
        public static int loc_area_qu = 2131886188;
        public static int loc_area_riyong = 2131886189;
        public static int loc_area_rouqin = 2131886190;
        public static int loc_area_rupin = 2131886191;
        public static int loc_area_shengxian = 2131886192;
        public static int loc_area_shucai = 2131886193;
        public static int loc_area_shuichan = 2131886194;
        public static int loc_area_shuiguo = 2131886195;
        public static int loc_area_shushi = 2131886196;
        public static int loc_area_yinliao = 2131886197;
        public static int loc_char_65 = 2131886198;
        public static int loc_char_66 = 2131886199;
        public static int loc_char_67 = 2131886200;
        public static int loc_char_68 = 2131886201;
        public static int loc_char_69 = 2131886202;
        public static int loc_char_70 = 2131886203;
        public static int loc_char_71 = 2131886204;
        public static int loc_char_72 = 2131886205;
        public static int loc_char_73 = 2131886206;
        public static int loc_char_74 = 2131886207;
        public static int loc_char_75 = 2131886208;
        public static int loc_char_76 = 2131886209;
        public static int loc_char_77 = 2131886210;
        public static int loc_char_78 = 2131886211;
        public static int loc_char_79 = 2131886212;
        public static int loc_char_80 = 2131886213;
        public static int loc_char_81 = 2131886214;
        public static int loc_char_82 = 2131886215;
        public static int loc_char_83 = 2131886216;
        public static int loc_char_84 = 2131886217;
        public static int loc_char_85 = 2131886218;
        public static int loc_char_86 = 2131886219;
        public static int loc_char_87 = 2131886220;
        public static int loc_char_88 = 2131886221;
        public static int loc_char_89 = 2131886222;
        public static int loc_char_90 = 2131886223;
        public static int loc_char_a = 2131886224;
        public static int loc_char_b = 2131886225;
        public static int loc_char_c = 2131886226;
        public static int loc_char_d = 2131886227;
        public static int loc_char_dash = 2131886228;
        public static int loc_char_e = 2131886229;
        public static int loc_char_f = 2131886230;
        public static int loc_char_g = 2131886231;
        public static int loc_char_h = 2131886232;
        public static int loc_char_i = 2131886233;
        public static int loc_char_j = 2131886234;
        public static int loc_char_k = 2131886235;
        public static int loc_char_l = 2131886236;
        public static int loc_char_m = 2131886237;
        public static int loc_char_n = 2131886238;
        public static int loc_char_o = 2131886239;
        public static int loc_char_p = 2131886240;
        public static int loc_char_q = 2131886241;
        public static int loc_char_r = 2131886242;
        public static int loc_char_s = 2131886243;
        public static int loc_char_t = 2131886244;
        public static int loc_char_u = 2131886245;
        public static int loc_char_v = 2131886246;
        public static int loc_char_w = 2131886247;
        public static int loc_char_x = 2131886248;
        public static int loc_char_y = 2131886249;
        public static int loc_char_z = 2131886250;
        public static int loc_group_done_scan_next = 2131886251;
        public static int loc_new_rack = 2131886252;
        public static int loc_next_rack = 2131886253;
        public static int loc_num_0 = 2131886254;
        public static int loc_num_1 = 2131886255;
        public static int loc_num_10 = 2131886256;
        public static int loc_num_100 = 2131886257;
        public static int loc_num_2 = 2131886258;
        public static int loc_num_2l = 2131886259;
        public static int loc_num_3 = 2131886260;
        public static int loc_num_4 = 2131886261;
        public static int loc_num_5 = 2131886262;
        public static int loc_num_6 = 2131886263;
        public static int loc_num_7 = 2131886264;
        public static int loc_num_8 = 2131886265;
        public static int loc_num_9 = 2131886266;
        public static int loc_pick_all_done = 2131886267;
        public static int loc_pick_done = 2131886268;
        public static int loc_pick_should = 2131886269;
        public static int loc_pick_unit_jian = 2131886270;
        public static int loc_pick_unlocated = 2131886271;
        public static int loc_qty_10 = 2131886272;
        public static int loc_qty_2 = 2131886273;
        public static int loc_qty_3 = 2131886274;
        public static int loc_qty_4 = 2131886275;
        public static int loc_qty_5 = 2131886276;
        public static int loc_qty_6 = 2131886277;
        public static int loc_qty_7 = 2131886278;
        public static int loc_qty_8 = 2131886279;
        public static int loc_qty_9 = 2131886280;
        public static int loc_scan_error = 2131886281;
        public static int loc_scan_location = 2131886282;
        public static int loc_scan_ok = 2131886283;
        public static int loc_wrong_goods = 2131886284;
        public static int loc_wrong_rack = 2131886285;
        public static int scan_error_voice = 2131886286;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131951645;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2132017165;
    }
}
